/*
 * Share data that travels two ways: Java serialization when it sits inside other objects, and a
 * Parcel when it is passed on its own. The Parcel constructor and writeToParcel must stay in step
 * field by field.
 */
package com.telvanex.domain.share;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * What is shared: a title, a text, the link and a picture. Serializable inside the other domain
 * classes, and Parcelable for the Sina edit screen, which reads it with getParcelableExtra.
 */
public class ShareDomain implements Serializable, Parcelable {

	private static final long serialVersionUID = 1L;

	public String title;
	public String desc;
	public String url;
	public String picUrl;

	public ShareDomain() {
	}

	/**
	 * Reads in the order writeToParcel writes: title, desc, url, picUrl. Changing the order on one
	 * side only would swap the fields.
	 */
	protected ShareDomain(Parcel in) {
		title = in.readString();
		desc = in.readString();
		url = in.readString();
		picUrl = in.readString();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are set.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(desc);
		dest.writeString(url);
		dest.writeString(picUrl);
	}

	/**
	 * Android looks this field up by name when it rebuilds the object, so it must stay public,
	 * static and named CREATOR.
	 */
	public static final Parcelable.Creator<ShareDomain> CREATOR = new Parcelable.Creator<ShareDomain>() {
		@Override
		public ShareDomain createFromParcel(Parcel in) {
			return new ShareDomain(in);
		}

		@Override
		public ShareDomain[] newArray(int size) {
			return new ShareDomain[size];
		}
	};
}
