/*
 * List is not typed as Serializable, so this wrapper gives putSerializable a Serializable value.
 * Each PhotoInfo in the list is Serializable too, so the whole list can be written.
 */
package com.telvanex.domain.photo;

import java.io.Serializable;
import java.util.List;

/**
 * Carries a photo list through a Bundle under one key.
 */
public class PhotoSerializable implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<PhotoInfo> list;

	public List<PhotoInfo> getList() {
		return list;
	}

	public void setList(List<PhotoInfo> list) {
		this.list = list;
	}
}
