/*
 * Serializable app-update record with a download href, a numeric ver, a display verName, the
 * change text and a forceUpdate value.
 */
package com.telvanex.domain.base;

import java.io.Serializable;

public class UpdateAPPDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	public String href;
	public int ver;
	public String verName;
	public String content;// 更新内容
	/**
	 * An int that reads 0 when the field was never filled.
	 */
	public int forceUpdate;
	@Override
	public String toString() {
		return "UpdateAPPDomain [href=" + href + ", ver=" + ver + ", verName="
				+ verName + ", content=" + content + ", forceUpdate="
				+ forceUpdate + "]";
	}
}
