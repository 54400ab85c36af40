/*
 * Chef list page response whose data gathers banner slides, a chef_list of MotherDomain records,
 * the filter tree, actions, the cart and an unread counter. It shares FilterDomain and CartDomain
 * with the food home response, so changes to those types affect both.
 */
package com.telvanex.domain.http.service;

import com.telvanex.domain.food.FilterDomain;
import com.telvanex.domain.order.CartDomain;
import com.telvanex.domain.order.MotherDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;
import com.gogotown.app.sdk.domain.SlideDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 栏目
 * 
 * 
 */

public class HttpResultMotherDomain extends HttpResultDomain implements
		Serializable {
	private static final long serialVersionUID = 1L;

	public DataDomain data;

	@Override
	public String toString() {
		return "HttpResultStreetDomain [data=" + data + ", status=" + api_status
				+ ", info=" + info + "]";
	}

	/**
	 * A non-static inner class, creatable only through an outer HttpResultMotherDomain instance.
	 */
	public class DataDomain implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<SlideDomain> banner; // 广告位图片
		public List<MotherDomain> chef_list;
		public FilterDomain filter;
		public List<ActionDomain> actions;
		public CartDomain cart;
		/**
		 * A plain int that defaults to 0 when not filled in.
		 */
		public int msg_num;// 未读消息个数

		@Override
		public String toString() {
			return "DataDomain [banner=" + banner + ", chef_list=" + chef_list
					+ ", filter=" + filter + ", cart=" + cart + ", actions="
					+ actions + ", msg_num=" + msg_num + "]";
		}

	}
}
