/*
 * Server reply for a news list: the inherited api_status and info report the outcome, while data
 * holds the news items and the top category actions.
 */
package com.telvanex.domain.http.service.top;

import com.telvanex.domain.food.NewsDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

public class HttpResultNewsListDomain extends HttpResultDomain implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public DataDomain data;
	
	@Override
	public String toString() {
		return "HttpResultLogoUpdateDomain [data=" + data + ", status=" + api_status + ", info="
				+ info + "]";
	}
	
	/**
	 * Being a non-static inner class, each instance keeps a hidden reference to its outer reply,
	 * and serialization writes that reply along with it.
	 */
	public class DataDomain implements Serializable{
		private static final long serialVersionUID = 1L;
		
		public List<NewsDomain> activity_list;//动弹列表 
		public List<ActionDomain> actions;//最上面的分类栏目
		
	}

}
