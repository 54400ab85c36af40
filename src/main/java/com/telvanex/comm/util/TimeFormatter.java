/*
 * Formats a count of seconds as hh:mm:ss, padding each part to two digits. Hours are not wrapped,
 * so 3725 gives 01:02:05 and 360000 gives 100:00:00.
 */
package com.telvanex.comm.util;

/**
 * 
 * @ClassName: TimeFormatter.java
 * @Description: 时间格式化
 * 
 */
public class TimeFormatter {


	public static String formatDuration(long secs) {
		StringBuffer sBuffer = new StringBuffer();
		long min = secs / 60;
		long second = secs % 60;
		long hour = secs / 60 / 60;
		min = secs / 60 % 60;
		String hourStr = hour + "", minStr = min + "", secStr = second + "";
		hourStr = padTwoDigits(hourStr);
		minStr = padTwoDigits(minStr);
		secStr = padTwoDigits(secStr);
		sBuffer.append(hourStr).append(":").append(minStr).append(":").append(secStr);
		return sBuffer.toString();
	}

	/**
	 * Only one-digit strings get a leading zero; longer strings pass through unchanged.
	 */
	private static String padTwoDigits(String str) {
		switch (str.length()) {
			case 1:
				str = "0" + str;
				break;
			default:
				break;
		}
		return str;
	}
}
