/*
 * A Serializable result extending HttpResultDomain, whose nested DataDomain pairs a list of
 * MsgDomain entries with a list of ActionDomain entries. Both levels render their fields in
 * toString, and the outer one adds the inherited api_status and info.
 */
package com.telvanex.domain.http.service.profile;

import com.telvanex.domain.profile.MsgDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @Description: 我的消息返回对象
 * @Package com.telvanex.domain.http.service.profile
 * @FileName HttpResultMyMsgDomain.java
 */
public class HttpResultMyMsgDomain extends HttpResultDomain implements Serializable {

    private static final long serialVersionUID = 1L;

    public DataDomain data;

    @Override
    public String toString() {
        return "HttpResultLogoUpdateDomain [data=" + data + ", status=" + api_status + ", info=" + info + "]";
    }

    public class DataDomain implements Serializable {

        private static final long serialVersionUID = 1L;

        public List<MsgDomain> msg_list;

        public List<ActionDomain> actions;

        @Override
        public String toString() {
            // The actions list is printed under the label postAction, so the text in the output
            // and the field name differ.
            return "DataDomain [msg_list=" + msg_list + ", postAction=" + actions + "]";
        }

    }

}
