/*
 * Plain Serializable holder with no logic. list holds the PhotoInfo entries of the bucket, and
 * name_album holds its name.
 */
package com.telvanex.domain.photo;

import java.io.Serializable;
import java.util.List;

/**
 * One gallery bucket. Its id and paths are those of its cover photo.
 */
public class AlbumInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int image_id;
	public String path_file;
	public String path_absolute;
	public String name_album;
	public List<PhotoInfo> list;
}
