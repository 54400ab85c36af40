/*
 * A Serializable result extending HttpResultDomain, whose nested DataDomain pairs a list of
 * MotherDomain entries in chef_list with a free-text inform string. Each level's toString renders
 * its own fields, and the outer one adds api_status and info.
 */
package com.telvanex.domain.http.service.order;

import com.telvanex.domain.order.MotherDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

public class HttpResultOrderCartDomain extends HttpResultDomain implements Serializable {

    private static final long serialVersionUID = 1L;
	public DataDomain data;

    @Override
    public String toString() {
        return "HttpResultLogoUpdateDomain [data=" + data + ", status=" + api_status + ", info=" + info + "]";
    }
    
    public class  DataDomain implements Serializable{

		private static final long serialVersionUID = 1L;

        public List<MotherDomain> chef_list;
		public String inform;
		@Override
		public String toString() {
			return "DataDomain [chef_list=" + chef_list + ", inform=" + inform
					+ "]";
		}
        
        
    }

}
