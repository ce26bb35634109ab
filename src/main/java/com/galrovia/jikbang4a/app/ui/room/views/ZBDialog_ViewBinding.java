/*
 * Fills ZBDialog's view fields by looking up each id under the given root view. It throws when a
 * required view is missing or has another type. The separator field is a plain View, so it is
 * looked up without a cast. No click handlers are attached here, and unbind only drops the
 * reference to the dialog, leaving its fields set.
 */
package com.galrovia.jikbang4a.app.ui.room.views;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class ZBDialog_ViewBinding implements Unbinder {
    private ZBDialog target;

    public ZBDialog_ViewBinding(ZBDialog target, View source) {
        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleTextView'", TextView.class);
        target.subTitleTextView = Utils.findRequiredViewAsType(source, R.id.sub_title_text, "field 'subTitleTextView'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.leftButton = Utils.findRequiredViewAsType(source, R.id.left_button, "field 'leftButton'", Button.class);
        target.rightButton = Utils.findRequiredViewAsType(source, R.id.right_button, "field 'rightButton'", Button.class);
        target.buttonSeparator = Utils.findRequiredView(source, R.id.button_separator, "field 'buttonSeparator'");
    }

    @Override
    public void unbind() {
        target = null;
    }
}
