/*
 * Binds the register and direct-deal buttons onto the activity's regBtn and directBtn fields after
 * the base activity's bindings, and nulls both when unbinding, after the base unbinder has run.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class RegisterDirectActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.register.RegisterDirectActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The cast relies on the base bind creating its unbinder through createUnbinder, which
        // here returns this class's InnerUnbinder.
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

        View view;
        // findRequiredView fails the bind when the id is absent from the inflated layout, so both
        // buttons must exist in the content view.
        view = finder.findRequiredView(source, R.id.register, "field 'regBtn'");
        target.regBtn = (Button) finder.castView(view, R.id.register, "field 'regBtn'");
        view = finder.findRequiredView(source, R.id.direct_btn, "field 'directBtn'");
        target.directBtn = (Button) finder.castView(view, R.id.direct_btn, "field 'directBtn'");
        return unbinder;
    }

    @Override
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.register.RegisterDirectActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {

        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbind(T target) {
            super.unbind(target);

            target.regBtn = null;
            target.directBtn = null;
        }
    }
}
