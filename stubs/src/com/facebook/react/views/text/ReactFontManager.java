// Stand-in for React Native's com.facebook.react.views.text.ReactFontManager: the font families registered for the
// JavaScript side's text, loaded from font resources.
package com.facebook.react.views.text;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ReactFontManager {
    private static ReactFontManager sReactFontManagerInstance;

    private final Map<String, Typeface> mCustomTypefaceCache = new ConcurrentHashMap<>();

    public static synchronized ReactFontManager getInstance() {
        if (sReactFontManagerInstance == null) {
            sReactFontManagerInstance = new ReactFontManager();
        }
        return sReactFontManagerInstance;
    }

    /** Registers the font resource fontId under fontFamily; a resource that gives no typeface registers nothing. */
    public void addCustomFont(Context context, String fontFamily, int fontId) {
        Typeface font = context.getResources().getFont(fontId);
        if (font != null) {
            mCustomTypefaceCache.put(fontFamily, font);
        }
    }

    /** The registered family in the given style, or null when none is registered under that name. */
    public Typeface getTypeface(String fontFamily, int style) {
        Typeface font = mCustomTypefaceCache.get(fontFamily);
        return font == null ? null : Typeface.create(font, style);
    }
}
