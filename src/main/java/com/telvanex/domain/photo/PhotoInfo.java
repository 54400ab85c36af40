/*
 * Plain Serializable record with no logic beyond its two constructors. The geometry constructor
 * fills only path_absolute and the rectangle, so image_id is 0, path_file is null and choose is
 * false.
 */
package com.telvanex.domain.photo;

import java.io.Serializable;

/**
 * One picture: a gallery photo picked on the phone, or a server image handed to the previews.
 * The screen geometry is where the thumbnail sat, so the preview can grow out of it.
 */
public class PhotoInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** MediaStore id of a gallery photo; the uploaded file id once an opinion photo is sent. */
	public int image_id;
	/** "file://" + path_absolute, for the image loaders. */
	public String path_file;
	/** Plain file path, or the image URL for server images. */
	public String path_absolute;
	/** Ticked in the photo picker. */
	public boolean choose;

	/**
	 * Left, top, width and height of the thumbnail the preview starts from. All four are 0 after
	 * the no-argument constructor.
	 */
	public int mLocationX;
	public int mLocationY;
	public int mWidth;
	public int mHeight;

	public PhotoInfo() {
	}

	public PhotoInfo(String pathAbsolute, int locationX, int locationY, int width, int height) {
		this.path_absolute = pathAbsolute;
		this.mLocationX = locationX;
		this.mLocationY = locationY;
		this.mWidth = width;
		this.mHeight = height;
	}
}
