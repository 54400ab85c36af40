/*
 * A Serializable result extending HttpResultDomain, whose nested DataDomain holds a menu made of
 * ActionDomain entries. Its outer toString renders only data and leaves out the inherited
 * api_status and info.
 */
package com.telvanex.domain.http.service.order;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @Description: 订单菜单返回
 * @Package com.telvanex.domain.http.service.order
 * @FileName HttpResultMyOrderMenuDomain.java
 */
public class HttpResultMyOrderMenuDomain extends HttpResultDomain implements Serializable {

    private static final long serialVersionUID = 1L;
	public DataDomain data;
	
	
    @Override
	public String toString() {
		return "HttpResultMyOrderMenuDomain [data=" + data + "]";
	}
	public class DataDomain implements Serializable {
		
		private static final long serialVersionUID = 1L;
		/**
		 * A null menu prints as menu=null in toString.
		 */
		public List<ActionDomain> menu;
		@Override
		public String toString() {
			return "DataDomain [menu=" + menu + "]";
		}
		
		
		
	}
}
