/*
 * Gives a static setter for launchUrl, a static field AppConfig inherits from HttpUrls.
 */
package com.telvanex.comm.config;

import com.telvanex.business.http.HttpUrls;

public class AppConfig extends HttpUrls {

	public static void setValue(String launch) {
		launchUrl = launch;
	}
}
