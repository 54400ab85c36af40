/*
 * Plain Serializable holder. id and date are strings, so nothing here parses or orders messages.
 */
package com.telvanex.domain.profile;

import java.io.Serializable;

/**
 * One message in the user's inbox.
 */
public class MsgDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String title;
	public String content;
	public String date;
}
