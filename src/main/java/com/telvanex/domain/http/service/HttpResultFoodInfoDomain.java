/*
 * Food home-page response whose data bundles the filter tree, banner slides, food items, the cart,
 * actions and several info strings and counters. Each list or object in DataDomain stays null
 * until something assigns it.
 */
package com.telvanex.domain.http.service;

import com.telvanex.domain.food.FilterDomain;
import com.telvanex.domain.food.FoodInfoDomain;
import com.telvanex.domain.order.CartDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;
import com.gogotown.app.sdk.domain.SlideDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 美食首页信息
 */
public class HttpResultFoodInfoDomain extends HttpResultDomain implements
		Serializable {
	private static final long serialVersionUID = 1L;

	public DataDomain data;

	@Override
	public String toString() {
		return "HttpResultLogoUpdateDomain [data=" + data + ", status="
				+ api_status + ", info=" + info + "]";
	}

	/**
	 * A non-static inner class, tied to an outer HttpResultFoodInfoDomain instance.
	 */
	public class DataDomain implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * This is the same FilterDomain tree of book_type and book_date options that the chef list
		 * response carries.
		 */
		public FilterDomain filter;
		public List<SlideDomain> banner; // 广告位图片
		public List<FoodInfoDomain> food_list;
		public CartDomain cart;
		public List<ActionDomain> actions;
		public String inform;
		/**
		 * An int, so it reads 0 when the response does not provide it.
		 */
		public int msg_num;// 未读消息个数
		public String scope;
		public String transport_info;

		@Override
		public String toString() {
			return "DataDomain [filter=" + filter + ", banner=" + banner
					+ ", food_list=" + food_list + ", cart=" + cart
					+ ", actions=" + actions + ", msg_num=" + msg_num
					+ ", scope=" + scope + ", transport_info=" + transport_info
					+ "]";
		}

	}
}
