/*
 * Serializable meal time choice with a date and an hour, the selectable hours as TimeDomain
 * entries in hour_list, and a food_type.
 */
package com.telvanex.domain.food;

import java.io.Serializable;
import java.util.List;

public class MealTimeDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	public String date;
	public String hour;
	public List<TimeDomain> hour_list;
	public String food_type;
	@Override
	public String toString() {
		return "MealTimeDomain [date=" + date + ", hour=" + hour
				+ ", hour_list=" + hour_list + ", food_type=" + food_type + "]";
	}

}
