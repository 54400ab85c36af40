/*
 * Serializable pair of a mobile number and an address, both strings, with toString for logging.
 */
package com.telvanex.domain.food;

import java.io.Serializable;

public class GetAddressDomain implements Serializable {
	private static final long serialVersionUID = 1L;
	public String mobile;
	public String address;
	@Override
	public String toString() {
		return "GetAddressDomain [mobile=" + mobile + ", address=" + address
				+ "]";
	}

}
