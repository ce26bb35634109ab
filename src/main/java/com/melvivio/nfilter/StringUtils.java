/*
 * Null-safe string helpers: orEmpty turns null or empty into "", and isNotEmpty is true only for
 * non-null strings with at least one character.
 */
package com.melvivio.nfilter;

public class StringUtils {
	public static String orEmpty(String str) {
		if (isNotEmpty(str)) {
			return str;
		}
		return "";
	}

	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}
}
