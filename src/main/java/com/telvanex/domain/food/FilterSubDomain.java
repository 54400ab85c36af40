/*
 * Serializable filter option that can nest, since sub holds child options of the same type and so
 * forms a tree of any depth.
 */
package com.telvanex.domain.food;

import java.io.Serializable;
import java.util.List;

public class FilterSubDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	public String txt;

	public String other_txt;

	public String status;

	public String id;

	public int total_count;

	public String param;
	
	/**
	 * Starts false on every new instance, and toString leaves it out, so log lines never show it.
	 */
	public boolean is_select=false;
	public List<FilterSubDomain> sub;

	@Override
	public String toString() {
		return "FilterSubDomain [txt=" + txt + ", other_txt=" + other_txt
				+ ", status=" + status + ", id=" + id + ", total_count="
				+ total_count + ", param=" + param + ", sub=" + sub + "]";
	}

}
