/*
 * Binds PermissionActivity's views: bind first lets the BaseActivity binder run, then finds the
 * list and the next button by id, stores them in the activity's fields, and attaches a click
 * listener that calls onClick. The unbinder from createUnbinder keeps the button's view, so unbind
 * can clear its listener and null both fields after the base class has unbound.
 */
package com.galrovia.jikbang4a.app.activity.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class PermissionActivity$$ViewBinder<T extends PermissionActivity>
        extends BaseActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The cast relies on super.bind returning the unbinder that createUnbinder builds, which
        // here is always an InnerUnbinder.
        InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);

        View view;
        view = (View) finder.findRequiredView(source, R.id.listview, "field 'listView'");
        target.listView = (RecyclerView) finder.castView(view, R.id.listview,   "field 'listView'");

        view = (View) finder.findRequiredView(source, R.id.next, "field 'nextButton' and method 'onClick'");
        target.nextButton = (Button) finder.castView(view, R.id.next,   "field 'nextButton'");
        // Kept apart from the field so unbind can still reach the view after target.nextButton has
        // been set to null.
        unbinder.nextView = view;
        // DebouncingOnClickListener drops rapid repeated taps before it forwards to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });

        return unbinder;
    }

    @Override
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends PermissionActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
        /** Unbinder for the view in field 'nextButton'. **/
        View nextView;

        protected InnerUnbinder(T target) {
            super(target);
        }
        @Override
        protected void unbind(T target) {
            super.unbind(target);

            target.listView = null;
            nextView.setOnClickListener(null);
            target.nextButton = null;
        }
    }
}
