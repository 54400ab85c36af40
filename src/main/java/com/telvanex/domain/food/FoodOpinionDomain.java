/*
 * Serializable food review holding the food id, the text, an image id string, a grade and the
 * attached photos.
 */
package com.telvanex.domain.food;

import com.telvanex.domain.photo.PhotoInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FoodOpinionDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	public int foodId;
	public String content;
	public String img_ids;
	/**
	 * Starts at 5 with either constructor, because the int constructor runs this() and field
	 * initializers apply before either body.
	 */
	public int grade = 5;
	/**
	 * Starts as an empty list rather than null, so callers can add photos without creating it
	 * first.
	 */
	public List<PhotoInfo> hasPhotos = new ArrayList<PhotoInfo>();

	public FoodOpinionDomain() {
	}

	public FoodOpinionDomain(int foodId) {
		this();
		this.foodId = foodId;
	}

	@Override
	public String toString() {
		return "FoodOpinionDomain [foodId=" + foodId + ", content=" + content
				+ ", img_ids=" + img_ids + ", grade=" + grade + "]";
	}

}
