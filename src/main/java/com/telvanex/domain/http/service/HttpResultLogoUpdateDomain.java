/*
 * Version-check response whose data holds one UpdateAPPDomain for Android and one for iOS in
 * separate fields.
 */
package com.telvanex.domain.http.service;

import com.telvanex.domain.base.UpdateAPPDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;

public class HttpResultLogoUpdateDomain extends HttpResultDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public DataDomain data;
		
	@Override
	public String toString() {
		// Prints only data, leaving out the inherited status fields.
		return "HttpResultLogoUpdateDomain [data=" + data + "]";
	}

	/**
	 * A non-static inner class, and either platform entry stays null until assigned.
	 */
	public class DataDomain implements Serializable{
		private static final long serialVersionUID = 1L;
		public UpdateAPPDomain android_update_info;
		public UpdateAPPDomain  ios_update_info;
		@Override
		public String toString() {
			return "DataDomain [android_update_info=" + android_update_info
					+ ", ios_update_info=" + ios_update_info + "]";
		}
	}
}
