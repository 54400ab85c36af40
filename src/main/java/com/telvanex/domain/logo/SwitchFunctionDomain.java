package com.telvanex.domain.logo;

import java.io.Serializable;

/**
 *  开关功能
 */
public class SwitchFunctionDomain implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Every switch is an int that starts at 0, so a new instance, or one whose fields were never
	 * filled, shows no popup for any option.
	 */
	public int qq_login;//0不需要弹出菜单 1需要弹出菜单
	public int weibo_login;//0不需要弹出菜单 1需要弹出菜单
	public int weixin_login;//0不需要弹出菜单 1需要弹出菜单
	public int union_pay;//0不需要弹出菜单 1需要弹出菜单
	public int alipay;//0不需要弹出菜单 1需要弹出菜单
	public int weixin_pay;//0不需要弹出菜单 1需要弹出菜单

	@Override
	public String toString() {
		return "SwitchFunctionDomain [qq_login=" + qq_login + ", weibo_login=" + weibo_login + ", weixin_login=" + weixin_login + ", union_pay=" + union_pay + ", alipay="
				+ alipay + ", weixin_pay=" + weixin_pay + "]";
	}

}
