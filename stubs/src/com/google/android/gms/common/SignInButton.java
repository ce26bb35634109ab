// Stand-in for Google Play services' com.google.android.gms.common.SignInButton: a button whose size and colour
// scheme can be set (setStyle), showing the sign-in label.
package com.google.android.gms.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

public final class SignInButton extends FrameLayout implements View.OnClickListener {
    public static final int SIZE_STANDARD = 0;
    public static final int SIZE_WIDE = 1;
    public static final int SIZE_ICON_ONLY = 2;
    public static final int COLOR_DARK = 0;
    public static final int COLOR_LIGHT = 1;
    public static final int COLOR_AUTO = 2;

    private final Button button;
    private int size = SIZE_STANDARD;
    private int colorScheme = COLOR_AUTO;
    private OnClickListener listener;

    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignInButton(Context context, AttributeSet attrs, int defStyle) {
        // The attrs reach only FrameLayout; the real button also reads its size and colour scheme
        // from them, so styles set in XML have no effect here.
        super(context, attrs, defStyle);
        button = new Button(context);
        button.setOnClickListener(this);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        applyStyle();
    }

    public void setStyle(int buttonSize, int colorScheme) {
        this.size = buttonSize;
        this.colorScheme = colorScheme;
        applyStyle();
    }

    public void setSize(int buttonSize) {
        setStyle(buttonSize, colorScheme);
    }

    public void setColorScheme(int colorScheme) {
        setStyle(size, colorScheme);
    }

    public int getSize() {
        return size;
    }

    public int getColorScheme() {
        return colorScheme;
    }

    private void applyStyle() {
        // Plain text labels and flat colours take the place of the real button's Google-logo
        // artwork and localized labels; COLOR_AUTO is drawn like COLOR_LIGHT here.
        button.setText(size == SIZE_ICON_ONLY ? "G" : size == SIZE_WIDE ? "Sign in with Google" : "Sign in");
        boolean dark = colorScheme == COLOR_DARK;
        button.setBackgroundColor(dark ? Color.rgb(0x42, 0x85, 0xF4) : Color.WHITE);
        button.setTextColor(dark ? Color.WHITE : Color.DKGRAY);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        button.setEnabled(enabled);
    }

    @Override
    public void onClick(View view) {
        if (listener != null && view == button) {
            listener.onClick(this);
        }
    }
}
