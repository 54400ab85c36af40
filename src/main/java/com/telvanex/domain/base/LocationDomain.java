/*
 * Plain holder with public fields and no logic. The fixed serialVersionUID keeps serialized copies
 * readable while the fields keep their shape.
 */
package com.telvanex.domain.base;

import java.io.Serializable;

/**
 * A site (city) the service covers, or the last device location saved as JSON. The longitude
 * field is spelled "lontitude", as in the JSON.
 */
public class LocationDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public int id;
	public String name;
	public double latitude;
	public double lontitude;
}
