/*
 * Fills APTDialog's content text and confirm button fields from the given view, and clears them
 * again in unbind.
 */
package com.galrovia.jikbang4a.app.ui.apt.views;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class APTDialog_ViewBinding implements Unbinder {

    private APTDialog target;

    public APTDialog_ViewBinding(APTDialog target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view is not of the requested
        // class.
        target.contentTextView = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'contentTextView'", TextView.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'confirmButton'", Button.class);
    }

    @Override
    public void unbind() {
        APTDialog target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentTextView = null;
        target.confirmButton = null;
    }
}
