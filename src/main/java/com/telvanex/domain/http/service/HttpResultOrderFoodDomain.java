/*
 * Ordering food list response split in two, with data holding first_food_list and second_food_list
 * of FoodInfoDomain, each with its own title string.
 */
package com.telvanex.domain.http.service;

import com.telvanex.domain.food.FoodInfoDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

/**
 * offline订餐食物列表
 */
public class HttpResultOrderFoodDomain extends HttpResultDomain implements Serializable {
	private static final long serialVersionUID = 1L;

	public DataDomain data;
	@Override
	public String toString() {
		return "HttpResultOrderFoodDomain [data=" + data + ", status="
				+ api_status + ", info=" + info + "]";
	}

	/**
	 * A non-static inner class bound to an outer HttpResultOrderFoodDomain instance.
	 */
	public class DataDomain implements Serializable{
		private static final long serialVersionUID = 1L;

		public List<FoodInfoDomain> first_food_list;
		public List<FoodInfoDomain> second_food_list;
		/**
		 * Each title pairs with the list of the same prefix, first_titile with first_food_list and
		 * sencond_title with second_food_list.
		 */
		public String first_titile;
		public String sencond_title;
		@Override
		public String toString() {
			return "DataDomain [first_food_list=" + first_food_list
					+ ", second_food_list=" + second_food_list
					+ ", first_titile=" + first_titile + ", sencond_title="
					+ sencond_title + "]";
		}
		
	}
}
