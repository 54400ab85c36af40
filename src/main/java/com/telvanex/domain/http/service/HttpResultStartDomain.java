/*
 * Start-up response whose data holds a role number, two action lists (actions and menu),
 * per-platform SwitchFunctionDomain settings for iOS and Android, and a global ShareDomain.
 * toString prints only data, not the inherited status fields.
 */
package com.telvanex.domain.http.service;

import com.telvanex.domain.logo.SwitchFunctionDomain;
import com.telvanex.domain.share.ShareDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 获取启动图
 */
public class HttpResultStartDomain extends HttpResultDomain implements
		Serializable {
	private static final long serialVersionUID = 1L;

	public DataDomain data;

	@Override
	public String toString() {
		return "HttpResultStartDomain [data=" + data + "]";
	}

	/**
	 * A non-static inner class tied to an outer HttpResultStartDomain.
	 */
	public class DataDomain implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * An int that reads 0 when the response leaves it out.
		 */
		public int role;
		public List<ActionDomain> actions;
		public List<ActionDomain> menu;
		public SwitchFunctionDomain ios_switch_info;
		public SwitchFunctionDomain android_switch_info;
		public ShareDomain globalShare;

		@Override
		public String toString() {
			return "DataDomain [role=" + role + ", actions=" + actions
					+ ", menu=" + menu + ", ios_switch_info="
					+ ios_switch_info + ", android_switch_info="
					+ android_switch_info + ", globalShare=" + globalShare
					+ "]";
		}
	}
}
