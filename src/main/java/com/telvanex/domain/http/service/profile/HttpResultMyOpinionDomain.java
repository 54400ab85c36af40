/*
 * A Serializable result extending HttpResultDomain, whose nested DataDomain pairs a list of
 * OpinionDomain entries with a list of ActionDomain entries. The outer toString renders data plus
 * the inherited api_status and info.
 */
package com.telvanex.domain.http.service.profile;

import com.telvanex.domain.profile.OpinionDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @Description: 在线评论列表返回
 * @Package com.telvanex.domain.http.service.profile
 */
public class HttpResultMyOpinionDomain extends HttpResultDomain implements Serializable {

    private static final long serialVersionUID = 1L;

    public DataDomain data;

    @Override
    public String toString() {
        return "HttpResultLogoUpdateDomain [data=" + data + ", status=" + api_status + ", info=" + info + "]";
    }

    /**
     * As a non-static inner class, each instance keeps a reference to its enclosing result, and
     * Java serialization writes that result along with it.
     */
    public class DataDomain implements Serializable {

        private static final long serialVersionUID = 1L;

        public List<OpinionDomain> opinion_list;

        public List<ActionDomain> actions;

        @Override
        public String toString() {
            return "DataDomain [opinion_list=" + opinion_list + ", actions=" + actions + "]";
        }

    }

}
