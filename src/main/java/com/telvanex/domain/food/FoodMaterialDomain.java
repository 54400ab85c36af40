/*
 * Serializable ingredient record with a name, brand, image, production place and procurement mode,
 * used as entries of a material list and holding no logic of its own.
 */
package com.telvanex.domain.food;

import com.gogotown.app.sdk.domain.ImageDomain;

import java.io.Serializable;

public class FoodMaterialDomain implements Serializable {
	private static final long serialVersionUID = 1L;

	public String name;

	public String brand;
	public ImageDomain img;

	public String productionPlace;

	public String procurementMode;

	@Override
	public String toString() {
		return "FoodMaterialDomain [name=" + name + ", brand=" + brand
				+ ", img=" + img + ", productionPlace=" + productionPlace
				+ ", procurementMode=" + procurementMode + "]";
	}

}
