/*
 * Serializable hour option pairing a string id with its hour label, as listed in
 * MealTimeDomain.hour_list.
 */
package com.telvanex.domain.food;

import java.io.Serializable;

public class TimeDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	public String id;
	public String hour;
	@Override
	public String toString() {
		return "TimeDomain [id=" + id + ", hour=" + hour + "]";
	}

}
