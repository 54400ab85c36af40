/*
 * Search response whose data returns two result lists at once, matching chefs as MotherDomain
 * records and matching foods as FoodInfoDomain records.
 */
package com.telvanex.domain.http.service;

import com.telvanex.domain.food.FoodInfoDomain;
import com.telvanex.domain.order.MotherDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

/***
 * 搜索结果
 *
 */
public class HttpResultSearchDomain extends HttpResultDomain implements
		Serializable {

	private static final long serialVersionUID = 1L;
	public DataDomain data;

	@Override
	public String toString() {
		return "HttpResultSearchDomain [data=" + data + ", status="
				+ api_status + ", info=" + info + "]";
	}

	/**
	 * A non-static inner class, and either list stays null until assigned.
	 */
	public class DataDomain implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<MotherDomain> chef_list;
		public List<FoodInfoDomain> food_list;

		@Override
		public String toString() {
			return "DataDomain [chef_list=" + chef_list + ", food_list="
					+ food_list + "]";
		}

	}
}
