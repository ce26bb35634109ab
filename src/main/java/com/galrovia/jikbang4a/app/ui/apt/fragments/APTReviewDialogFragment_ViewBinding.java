/*
 * Wires the fragment's cancel and OK buttons to onCloseClick and onOpenUrlClick, and removes that
 * wiring again in unbind.
 */
package com.galrovia.jikbang4a.app.ui.apt.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class APTReviewDialogFragment_ViewBinding implements Unbinder {

    private APTReviewDialogFragment target;

    private View cancelButton;
    private View okButton;

    public APTReviewDialogFragment_ViewBinding(final APTReviewDialogFragment target, View source) {

        this.target = target;
        // findRequiredView throws if the layout lacks this id, and the quoted text goes into the
        // error message.
        cancelButton = Utils.findRequiredView(source, R.id.dialog_apt_review_cancel, "method 'onCloseClick'");
        // DebouncingOnClickListener drops clicks that arrive right after one has been handled, so
        // a double tap calls the method once.
        cancelButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCloseClick();
            }
        });

        okButton = Utils.findRequiredView(source, R.id.dialog_apt_review_ok, "method 'onOpenUrlClick'");
        okButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onOpenUrlClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws. After the first call, the listeners are removed and the view
        // references are released.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        cancelButton.setOnClickListener(null);
        cancelButton = null;
        okButton.setOnClickListener(null);
        okButton = null;
    }

}
