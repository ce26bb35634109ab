package com.galrovia.jikbang4a.support;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps what a text message can carry: emoji and other pictographs (characters outside the basic
 * plane, and symbols) are dropped as they are typed or pasted.
 */
public class TextInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; ) {
            int codePoint = Character.codePointAt(source, i);
            int length = Character.charCount(codePoint);
            boolean drop = length > 1 || Character.getType(codePoint) == Character.OTHER_SYMBOL;
            if (drop && kept == null) {
                kept = new StringBuilder(source.subSequence(start, i));
            } else if (!drop && kept != null) {
                kept.appendCodePoint(codePoint);
            }
            i += length;
        }
        // null keeps the input as it is
        return kept;
    }
}
