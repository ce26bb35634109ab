/*
 * Connects the four view fields of ListRewardRequestActivity to their layout ids on top of the
 * base activity's bindings, and clears those fields again on unbind. bind lets the superclass run
 * first and casts the unbinder it returns to this class's InnerUnbinder. That InnerUnbinder is
 * created by createUnbinder. When unbind runs, the base fields are released before these four.
 */
package com.galrovia.jikbang4a.app.activity.item;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class ListRewardRequestActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.item.ListRewardRequestActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The cast expects the unbinder from super.bind to be of the type that createUnbinder
        // below produces.
        ListRewardRequestActivity$$ViewBinder.InnerUnbinder unbinder = (ListRewardRequestActivity$$ViewBinder.InnerUnbinder) super.bind(finder, target, source);

        View view;
        // findRequiredView fails when the id is missing from the layout, and the quoted field name
        // is used in that error message.
        view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.listView = finder.castView(view, R.id.listview, "field 'listView'");
        view = finder.findRequiredView(source, R.id.progress, "field 'progressView'");
        target.progressView = finder.castView(view, R.id.progress, "field 'progressView'");
        view = finder.findRequiredView(source, R.id.bottom_text, "field 'bottomText'");
        target.bottomText = finder.castView(view, R.id.bottom_text, "field 'bottomText'");
        view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        // emptyView is declared as a plain View, so it needs no castView step.
        target.emptyView = view;
        return unbinder;
    }

    @Override
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.item.ListRewardRequestActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {

        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbind(T target) {
            // The superclass is cleared first so its own fields are released, and then the four
            // views bound here are set to null so the activity no longer holds them.
            super.unbind(target);
            target.listView = null;
            target.progressView = null;
            target.bottomText = null;
            target.emptyView = null;
        }
    }
}
