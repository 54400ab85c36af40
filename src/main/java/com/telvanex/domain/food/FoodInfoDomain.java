/*
 * Serializable description of one food item, used as a list entry in several responses and as the
 * whole payload of the detail response. It carries price and stock counters, images, chef and
 * share data, actions, and nested sub-items in food_list. It holds no logic, every field is public
 * and filled from outside, and is_select is the only field with an initializer.
 */
package com.telvanex.domain.food;

import com.telvanex.domain.order.MotherDomain;
import com.telvanex.domain.share.ShareDomain;
import com.gogotown.app.sdk.domain.ActionDomain;
import com.gogotown.app.sdk.domain.ImageDomain;

import java.io.Serializable;
import java.util.List;

public class FoodInfoDomain implements Serializable {
	private static final long serialVersionUID = 1L;

	public int id;

	public String name;

	public String type;

	public ImageDomain img;

	public double price;

	public int total_booked;

	/**
	 * remain, total_booked, book_no and cart_num are plain ints and read 0 when the source omits
	 * them.
	 */
	public int remain;

	/**
	 * Explicitly false so a fresh item starts unselected, the same value Java would give anyway.
	 */
	public boolean is_select = false;

	public ActionDomain action;

	public String chef_name;

	public int book_no;

	public String material;
	public String status_info;
	public List<ImageDomain> img_list;

	public ShareDomain share;
	public int cart_num;
	public MotherDomain chef;
	public List<ActionDomain> actions;
	public String intro;
	public String tag;
	public List<FoodSubDomain> food_list;

	@Override
	public String toString() {
		return "FoodInfoDomain [id=" + id + ", name=" + name + ", type=" + type
				+ ", img=" + img + ", price=" + price + ", total_booked="
				+ total_booked + ", remain=" + remain + ", action=" + action
				+ ", chef_name=" + chef_name + ", material=" + material
				+ ", is_select=" + is_select + ", share=" + share
				+ ", img_list=" + img_list + ", cart_num=" + cart_num
				+ ", chef=" + chef + ", actions=" + actions + ", intro="
				+ intro + ", tag=" + tag + ", food_list=" + food_list
				+ ", status_info=" + status_info + ", book_no=" + book_no + "]";
	}

}
