/*
 * Android input filter that splices each edit into the current text and accepts it only if the
 * whole result matches a fixed character whitelist; otherwise the inserted characters are dropped.
 */
package com.galrovia.jikbang4a.support;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringFilter implements InputFilter {

	private static final String PATTERN = "^[ a-zA-Z0-9가-힣ㄱ-ㅎㅏ-ㅣ\\u318D\\u119E\\u11A2\\u2022\\u2025a\\u00B7\\uFE55!@#$%^&*()-=+_~`?\\[\\]<>/\"'|\\{\\}\\n\\r]+$";
	
	public StringFilter() {
	}



	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

		String string = "";

		// Rebuilds the would-be text: dest "ab" with "c" typed at dstart = dend = 2 gives "abc".
		string = string + dest.subSequence(0, dstart);
		string = string + source.subSequence(start, end);
		string = string + dest.subSequence(dend, dest.length());
		
		Pattern pattern = Pattern.compile(PATTERN);
		Matcher matcher = pattern.matcher(string);
		// "" discards the new characters and null keeps them. Deleting all text gives an empty
		// string, which fails the one-or-more match, but returning "" still lets the deletion
		// through.
		if (!matcher.find()) {
			return "";    
		}
		
		return null;
	}
}
