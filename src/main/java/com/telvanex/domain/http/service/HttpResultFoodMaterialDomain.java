/*
 * Food material response whose data holds an intro text and a list of FoodMaterialDomain
 * ingredient entries, next to the inherited api_status and info.
 */
package com.telvanex.domain.http.service;

import com.telvanex.domain.food.FoodMaterialDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;
import java.util.List;

/**
 * 美食
 * 
 */

public class HttpResultFoodMaterialDomain extends HttpResultDomain implements
		Serializable {
	private static final long serialVersionUID = 1L;

	public DataDomain data;

	@Override
	public String toString() {
		return "HttpResultStreetDomain [data=" + data + ", status=" + api_status
				+ ", info=" + info + "]";
	}

	/**
	 * A non-static inner class, so creating one needs an enclosing HttpResultFoodMaterialDomain.
	 */
	public class DataDomain implements Serializable {
		private static final long serialVersionUID = 1L;
		
		public String intro;
		/**
		 * Each entry carries its own name, brand, image, origin and procurement mode.
		 */
		public List<FoodMaterialDomain> material_list;
		@Override
		public String toString() {
			return "DataDomain [intro=" + intro + ", material_list="
					+ material_list + "]";
		}

		
	}
}
