package com.melvivio.nfilter;

import android.content.Context;

/**
 * The licence flag, kept in the same private file as BooleanFileStore's flag.
 */
public class LicenseChecker extends BooleanFileStore
{
	public LicenseChecker(final Context context) {
		super(context);
	}

	/* The scrambled texts are not in the sources: the text is handed back as it is, nothing is decoded. */
	public static String xorUnscramble(String s) {
		return s;
	}
}
