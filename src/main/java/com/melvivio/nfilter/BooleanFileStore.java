/*
 * Persists one boolean in app-private storage and reads a boolean back. writeFlag turns the value
 * into its text form, "true" or "false", and writes those bytes to a private file. It logs rather
 * than throws on failure. readFlag reads a private file whole and parses it with
 * Boolean.parseBoolean, so any content other than "true" (ignoring case) yields false.
 * xorUnscramble is a standalone string helper.
 */
package com.melvivio.nfilter;

import android.content.Context;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.SecurityHelper;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BooleanFileStore
{
	private Context context;

	public BooleanFileStore(final Context context) {
		this.context = null;
		this.context = context;
	}

	public void writeFlag(final boolean flag) {
		final StringBuilder sb = new StringBuilder();
		// Inserting a boolean into an empty builder yields exactly "true" or "false".
		sb.insert(0, flag);
		final byte[] bytes = sb.toString().getBytes();
		try {
			final FileOutputStream stream = this.context.openFileOutput(SecurityHelper.xorDecode(""), Context.MODE_PRIVATE);
			stream.write(bytes);
			stream.close();
		}
		catch (Exception ex) {
			final StringBuilder sb2 = new StringBuilder();
			sb2.insert(0, SecurityHelper.xorDecode(""));
			sb2.append(ex);
			NFilterLOG.log(MessageTexts.decodeString(""), sb2.toString());
		}
	}

	public boolean readFlag() throws IOException {
		final FileInputStream stream = this.context.openFileInput(MessageTexts.decodeString(""));
		final byte[] buffer = new byte[stream.available()];
		while (stream.read(buffer) != -1) {}
		stream.close();
		final String s = new String(buffer);
		return Boolean.parseBoolean(s);
	}

	/* Decodes a string by XOR-ing its characters, from the end, alternately with two fixed keys. */
	public static String xorUnscramble(String s) {
		int length = s.length();
		char[] chars = new char[length];
		// Each pass decodes two characters walking backwards; for length 3, index 2 is XORed with
		// '[', index 1 with 0x18, then index 0 with '['.
		while (!(--length < 0)) {
			chars[length] = (char) (s.charAt(length) ^ '[');
			if (!(--length < 0)) {
				chars[length] = (char) (s.charAt(length) ^ '\u0018');
			} else break;
		}
		return new String(chars);
	}
}
