/*
 * Serializable bundle of an image, its short text, a link action, a title and display counters,
 * with no logic beyond toString.
 */
package com.telvanex.domain.base;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.ImageDomain;

import java.io.Serializable;

public class ImageBrefDomain implements Serializable {
	public ImageDomain image;
	public String bref;
	public ActionDomain link;
	public String title;
	/**
	 * The counts and pubTime are held as strings, so comparing or summing them needs parsing
	 * first.
	 */
	public String browseNum;
	public String commentNum;
	public String likeNum;
	public String pubTime;
	public String midnightBref;
	public String type;

	@Override
	public String toString() {
		return "ImageBrefDomain [image=" + image + ", bref=" + bref + ", link="
				+ link + ", title=" + title + ", browseNum=" + browseNum
				+ ", commentNum=" + commentNum + ", likeNum=" + likeNum
				+ ", pubTime=" + pubTime + ", midnightBref=" + midnightBref
				+ ", type=" + type + "]";
	}

}
