package com.telvanex.business.http;

public class HttpUrls {
	
	public static String baseUrl = "http://www.food.example";
	
	public static String launchUrl = "http://api.food.example/api.php/launch";
	
}
