/*
 * Serializable street entry holding an id, a name, its firstLetter and allLetter strings, and the
 * action attached to it.
 */
package com.telvanex.domain.base;

import com.gogotown.app.sdk.domain.ActionDomain;

import java.io.Serializable;

public class StreetDomain implements Serializable {

	private static final long serialVersionUID = 1L;
	public ActionDomain action;

	/**
	 * Reads 0 when the source leaves it out.
	 */
	public int id;

	public String name;

	public String firstLetter;

	public String allLetter;

	@Override
	public String toString() {
		return "StreetDomain [action=" + action + ", id=" + id + ", name="
				+ name + ", firstLetter=" + firstLetter + ", allLetter="
				+ allLetter + "]";
	}

}
