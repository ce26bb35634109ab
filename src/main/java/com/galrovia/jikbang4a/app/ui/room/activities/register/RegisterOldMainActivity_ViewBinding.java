/*
 * Ties `RegisterOldMainActivity.register` to the view with id `register` once the base binding has
 * set the shared fields. The lookup requires that view to exist and to be an `ImageButton`.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.register;

import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity_ViewBinding;

public class RegisterOldMainActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RegisterOldMainActivity target;

    public RegisterOldMainActivity_ViewBinding(RegisterOldMainActivity target, View source) {
        super(target, source);

        this.target = target;

        target.register = Utils.findRequiredViewAsType(source, R.id.register, "field 'register'", ImageButton.class);
    }
}
