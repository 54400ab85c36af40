/*
 * Plain Serializable row data for user lists: the display fields, the follow state as text, and
 * the server actions tied to the user.
 */
package com.telvanex.domain.profile;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.ImageDomain;

import java.io.Serializable;
import java.util.List;

/**
 * A user in a fans, follow or praise list.
 */
public class FriendDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;
	public ImageDomain head_img;
	public String desc;
	public String type;
	/** "1" when the current user follows this user, else "0". */
	public String collect_status;

	/** Opens the user's home page. */
	public ActionDomain action;
	/** Toggles following. */
	public ActionDomain btn_action;
	/**
	 * Further actions of the user. Callers pick one of them by its rel.
	 */
	public List<ActionDomain> actions;
}
