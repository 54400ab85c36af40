/*
 * Kitchen detail response whose data is a single MotherDomain record rather than a wrapper object,
 * and toString adds the inherited api_status and info.
 */
package com.telvanex.domain.http.service;

import com.telvanex.domain.order.MotherDomain;
import com.gogotown.app.sdk.domain.HttpResultDomain;

import java.io.Serializable;

/**
 * 获取妈妈厨房详情页
 *
 */
public class HttpResultMotherKitchenDomain extends HttpResultDomain implements
		Serializable {
	private static final long serialVersionUID = 1L;

	public MotherDomain data;

	@Override
	public String toString() {
		return "HttpResultStreetDomain [data=" + data + ", status=" + api_status
				+ ", info=" + info + "]";
	}

}
