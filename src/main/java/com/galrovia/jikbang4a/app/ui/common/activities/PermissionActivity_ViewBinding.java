/*
 * Binds the listview and next button into PermissionActivity's fields after the base class
 * bindings run. It also routes next-button clicks through a debouncing listener to the activity's
 * onClick.
 */
package com.galrovia.jikbang4a.app.ui.common.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class PermissionActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PermissionActivity target;

    private View nextView;

    public PermissionActivity_ViewBinding(PermissionActivity target, View source) {
        super(target, source);

        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", RecyclerView.class);
        nextView = Utils.findRequiredView(source, R.id.next, "field 'nextButton' and method 'onClick'");
        target.nextButton = Utils.castView(nextView, R.id.next, "field 'nextButton'", Button.class);
        // DebouncingOnClickListener ignores rapid repeat taps, so one tap sends one explicit
        // request.
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

}
