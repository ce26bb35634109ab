/*
 * A popup window that wraps a view at a given size without taking focus, or that starts empty.
 */
package com.melvivio.nfilter;

import android.view.View;
import android.widget.PopupWindow;

public class KeypadPopup extends PopupWindow {
    public KeypadPopup(View view, int width, int height) {
        super(view, width, height, false);
    }

    public KeypadPopup() {
    }
}
