/*
 * RelativeLayout subclass whose only constructor passes a null Context upward.
 */
package com.melvivio.nfilter.util;

import android.widget.RelativeLayout;

public class NFilterKeyButton extends RelativeLayout {

    protected NFilterKeyButton() {
        super(null);
    }
}
