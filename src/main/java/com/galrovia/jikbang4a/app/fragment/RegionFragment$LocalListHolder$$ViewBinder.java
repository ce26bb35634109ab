/*
 * Binds a LocalListHolder's name field to the row view with id text1, and returns an unbinder that
 * clears that field again. bind makes a required lookup through the Finder, casts the view into
 * target.name, and hands back an InnerUnbinder that holds the target. Its unbind works once,
 * because it then nulls the target, so a second call throws.
 */
package com.galrovia.jikbang4a.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

/** ButterKnife. */
public class RegionFragment$LocalListHolder$$ViewBinder<T extends RegionFragment.LocalListHolder> implements ViewBinder<T> {

    @Override public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.text1, "field 'name'");
        target.name = finder.castView(view, R.id.text1, "field 'name'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends RegionFragment.LocalListHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Subclasses can override this hook to clear more fields, while the final unbind() keeps
         * the once-only guard.
         */
        protected void unbind(T target) {
            target.name = null;
        }
    }
}
