/*
 * All three fields are strings, so the amount keeps its sign and decimals exactly as received, and
 * no arithmetic happens here.
 */
package com.telvanex.domain.profile;

import java.io.Serializable;

/**
 * One line of the balance history. money is text such as "-23.50".
 */
public class BalanceDetailDomain implements Serializable {

	private static final long serialVersionUID = 1L;

	public String title;
	public String date;
	public String money;
}
