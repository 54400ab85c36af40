/*
 * Serializable transport option with a string id, a display name and a price held as a double.
 */
package com.telvanex.domain.food;

import java.io.Serializable;

public class TransportDomain implements Serializable {
	private static final long serialVersionUID = 1L;

	public String id;
	public double price;
	public String name;
	@Override
	public String toString() {
		return "TransportDomain [id=" + id + ", price=" + price + ", name="
				+ name + "]";
	}

}
