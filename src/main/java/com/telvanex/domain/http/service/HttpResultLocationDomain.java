/*
 * Address list response whose data carries site_list, a single site, both LocationDomain-based,
 * and an int status.
 */
package com.telvanex.domain.http.service;

import com.telvanex.domain.base.LocationDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 获取地址列表
 */
public class HttpResultLocationDomain extends HttpResultDomain implements
		Serializable {
	private static final long serialVersionUID = 1L;

	public DataDomain data;

	@Override
	public String toString() {
		return "HttpResultLogoUpdateDomain [data=" + data + ", status="
				+ api_status + ", info=" + info + "]";
	}

	public class DataDomain implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<LocationDomain> site_list;
		public LocationDomain site;
		/**
		 * Separate from the inherited api_status, it defaults to 0, and toString does not print
		 * it.
		 */
		public int status;

		@Override
		public String toString() {
			return "DataDomain [site_list=" + site_list + ", site=" + site + "]";
		}

	}
}
