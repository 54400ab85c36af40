/*
 * Account state kept on the device: a token plus three version strings for the language packs and
 * the current submission, with constructors for an empty, a token-only or a fully filled record.
 */
package com.telvanex.domain.logo;

import java.io.Serializable;

/**
 * 帐号信息=====本地
 * 
 */
public class AccountDomain implements Serializable {

	private static final long serialVersionUID = 1L;
	public String token;//校验码(每次启动都需要去取最新)
	public String zipversion;//zip(原生)多语言版本号
	public String frameversion;//框架多语言版本号
	public String subversion;//本次提交版本号

    public AccountDomain() {
	}
    /**
     * Only the token is set; all three version strings stay null.
     */
    public AccountDomain(String token) {
		this.token = token;
	}
    public AccountDomain(String token,String zipversion,String frameversion,String subversion) {
		this.token = token;
		this.zipversion = zipversion;
		this.frameversion = frameversion;
		this.subversion = subversion;
	}
	
	@Override
	public String toString() {
		return "AccountDomain [token=" + token + ", zipversion=" + zipversion + ", frameversion=" + frameversion + ", subversion=" + subversion + "]";
	}

}
