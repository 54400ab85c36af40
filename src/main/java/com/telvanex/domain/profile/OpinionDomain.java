/*
 * Plain Serializable review record with no logic. reply uses this same type, so when an opinion is
 * serialized its reply goes with it in the same object graph.
 */
package com.telvanex.domain.profile;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.ImageDomain;

import java.io.Serializable;
import java.util.List;

/**
 * One opinion (review) on a dish: who wrote it, the dish, the stars, the text and photos, and
 * the kitchen's reply.
 */
public class OpinionDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;
	public ImageDomain head_img;
	/** Opens the writer's home page. */
	public ActionDomain head_action;

	public String food_name;
	public ImageDomain food_img;
	public double price;

	public String date;
	public String content;
	/** Star level, 0-5. */
	public int praise;
	/**
	 * The review's own photos, kept apart from the dish picture in food_img.
	 */
	public List<ImageDomain> img_list;

	/** The kitchen's reply; only its content is read. Null when there is none. */
	public OpinionDomain reply;

	/** Opens the dish. */
	public ActionDomain action;
}
