/*
 * Detail response whose data is one FoodInfoDomain directly, with no wrapper, and toString also
 * prints the inherited api_status and info fields.
 */
package com.telvanex.domain.http.service;

import com.telvanex.domain.food.FoodInfoDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;

public class HttpResultFoodDetailDomain extends HttpResultDomain implements
		Serializable {

	private static final long serialVersionUID = 1L;
	public FoodInfoDomain data;

	@Override
	public String toString() {
		return "HttpResultFoodDetailDomain [data=" + data + ", status="
				+ api_status + ", info=" + info + "]";
	}

}
