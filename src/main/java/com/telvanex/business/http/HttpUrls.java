/*
 * Holds the base and launch endpoint addresses as mutable static strings.
 */
package com.telvanex.business.http;

public class HttpUrls {
	
	public static String baseUrl = "https://www.food.example";
	
	public static String launchUrl = "https://api.food.example/api.php/launch";
	
}
