/*
 * Serializable sub-entry listed in FoodInfoDomain.food_list, with an id, inform text, book_no and
 * remain counts, and a type.
 */
package com.telvanex.domain.food;

import java.io.Serializable;

public class FoodSubDomain implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;

	public String inform;

	public int book_no;

	public int remain;

	public String type;

	@Override
	public String toString() {
		return "FoodSubDomain [id=" + id + ", inform=" + inform + ", book_no="
				+ book_no + ", remain=" + remain + "]";
	}

}
