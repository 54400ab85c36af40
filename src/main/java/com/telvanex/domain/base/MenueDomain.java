/*
 * Serializable menu column entry with a type, a urltype, a name, a click action, a selection state
 * and an id, plus toString for logging.
 */
package com.telvanex.domain.base;

import com.gogotown.app.sdk.domain.ActionDomain;

import java.io.Serializable;

public class MenueDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public String type;

	public String urltype;

	public String name; // name : 栏目名称。

	public ActionDomain action;

	/**
	 * This is an int rather than a boolean, and it reads 0 when never set, since Java zeroes int
	 * fields.
	 */
	public int actived;// actived : 栏目选中状态。

	public int id; // id : 栏目对应的ID。

	@Override
	public String toString() {
		return "MenueDomain [type=" + type + ", urltype=" + urltype
				+ ", name=" + name + ", action=" + action + ", actived="
				+ actived + ", id=" + id + "]";
	}

}
