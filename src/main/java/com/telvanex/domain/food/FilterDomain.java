/*
 * Serializable pair of filter option lists, one for book_type and one for book_date, each a tree
 * of FilterSubDomain nodes.
 */
package com.telvanex.domain.food;

import java.io.Serializable;
import java.util.List;

public class FilterDomain implements Serializable {
	private static final long serialVersionUID = 1L;

	public List<FilterSubDomain> book_type;
	public List<FilterSubDomain> book_date;

	@Override
	public String toString() {
		return "FilterDomain [book_type=" + book_type + ", book_date="
				+ book_date + "]";
	}

}
