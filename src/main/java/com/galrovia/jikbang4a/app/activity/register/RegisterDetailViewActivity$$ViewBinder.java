/*
 * Binds the detail screen's web view onto its activity field after the base activity's bindings,
 * and nulls that field again when unbinding, with the nested unbinder chaining to the base
 * unbinder first.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;
import com.galrovia.jikbang4a.app.view.ZBWebView;

public class RegisterDetailViewActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.register.RegisterDetailViewActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The base bind obtains its unbinder from createUnbinder below, so the cast to this
        // class's InnerUnbinder holds.
        InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
        target.webView = (ZBWebView) finder.castView(view, R.id.web_view, "field 'webView'");
        return unbinder;
    }

    @Override
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.register.RegisterDetailViewActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {

        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbind(T target) {
            super.unbind(target);

            // Runs after the base unbind, so the base fields are released before this one.
            target.webView = null;
        }
    }
}
