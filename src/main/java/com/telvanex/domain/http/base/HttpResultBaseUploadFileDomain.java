/*
 * Upload response extending HttpResultDomain, whose data holds the list of UploadFileDomain
 * entries returned in img_list.
 */
package com.telvanex.domain.http.base;

import com.gogotown.app.sdk.domain.HttpResultDomain;
import com.gogotown.app.sdk.domain.UploadFileDomain;

import java.io.Serializable;
import java.util.List;

public class HttpResultBaseUploadFileDomain extends HttpResultDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	public DataDomain data;
	
	/**
	 * Declared non-static, so each instance is bound to an outer HttpResultBaseUploadFileDomain
	 * object.
	 */
	public class DataDomain implements Serializable{
		private static final long serialVersionUID = 1L;
		public List<UploadFileDomain> img_list;

		@Override
		public String toString() {
			return "DataDomain [img_list=" + img_list + "]";
		}
	}
}
