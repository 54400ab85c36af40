/*
 * Response whose data pairs a chef record (MotherDomain) with a praise_list of FriendDomain
 * entries and a list of ActionDomain actions, and toString includes the inherited api_status and
 * info.
 */
package com.telvanex.domain.http.service;

import com.telvanex.domain.order.MotherDomain;
import com.telvanex.domain.profile.FriendDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

public class HttpResultFriendPraisedDomain extends HttpResultDomain implements
		Serializable {
	private static final long serialVersionUID = 1L;

	public DataDomain data;

	@Override
	public String toString() {
		return "HttpResultFriendPraisedDomain [data=" + data + ", status="
				+ api_status + ", info=" + info + "]";
	}

	/**
	 * A non-static inner class bound to an outer HttpResultFriendPraisedDomain, and each of its
	 * three fields is null until assigned.
	 */
	public class DataDomain implements Serializable {
		private static final long serialVersionUID = 1L;

		public MotherDomain chef;
		public List<FriendDomain> praise_list;
		public List<ActionDomain> actions;

		@Override
		public String toString() {
			return "DataDomain [chef=" + chef + ", praise_list=" + praise_list
					+ ", actions=" + actions + "]";
		}

	}
}
