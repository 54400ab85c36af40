/*
 * A Serializable result extending HttpResultDomain, whose data field is an AboutAPPDomain held
 * directly. Its toString renders that AboutAPPDomain together with the inherited api_status and
 * info, and shows null fields as the text null.
 */
package com.telvanex.domain.http.service.profile;

import com.telvanex.domain.profile.AboutAPPDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;

/**
 * 
 * @Description: 关于APP更多信息
 * @Package com.telvanex.domain.http.service.profile
 */
public class HttpResultAboutAPPDomain extends HttpResultDomain implements Serializable {

    private static final long serialVersionUID = 1L;

    public AboutAPPDomain data;

    @Override
    public String toString() {
        return "HttpResultLogoUpdateDomain [data=" + data + ", status=" + api_status + ", info=" + info + "]";
    }

}
