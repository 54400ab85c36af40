/*
 * One entry point on the profile page: a labelled control with an id, an unread count, the action
 * to open on tap and its image.
 */
package com.telvanex.domain.logo;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.ImageDomain;

import java.io.Serializable;

/** 我的信息一个页面入口点 **/
public class ProfileMenuDomain implements Serializable{
	private static final long serialVersionUID = 1L;
	
	public String name;// 控件名称
	public String id;// 控件id
	public int count;// 控件未读数，0为不显示
	public ActionDomain action;// 跳转的action
	public ImageDomain head_img;// 图片

	
	@Override
	public String toString() {
		return "ProfileMenuDomain [name=" + name + ", id=" + id + ", count=" + count + ", action=" + action + ", head_img=" + head_img + "]";
	}
}
