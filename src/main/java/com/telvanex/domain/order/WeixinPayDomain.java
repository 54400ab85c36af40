/*
 * Holds the seven request fields as plain public strings with no checks. timeStamp is text too, so
 * nothing here parses numbers.
 */
package com.telvanex.domain.order;

import java.io.Serializable;

/**
 * The WeChat pay request the server prepared; copied field by field into the WeChat PayReq.
 */
public class WeixinPayDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
}
