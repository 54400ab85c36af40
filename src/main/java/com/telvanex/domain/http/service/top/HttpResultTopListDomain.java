/*
 * Server reply for a fans list: the inherited api_status and info report the outcome, while data
 * holds the fan entries and the top category actions.
 */
package com.telvanex.domain.http.service.top;

import com.telvanex.domain.profile.FriendDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

public class HttpResultTopListDomain extends HttpResultDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public DataDomain data;
	
	
	@Override
	public String toString() {
		return "HttpResultLogoUpdateDomain [data=" + data + ", status=" + api_status + ", info="+ info + "]";
	}
	
	/**
	 * Being a non-static inner class, each instance keeps a reference to the enclosing reply, and
	 * serialization carries that reply along.
	 */
	public class DataDomain implements Serializable {
		private static final long serialVersionUID = 1L;
		
		public List<FriendDomain> fans_list;//粉丝列表 
		public List<ActionDomain> actions;//最上面的分类栏目
		
	}
}
