/*
 * Butter Knife binder for APTDetailRealTradeHolder. It adds four view lookups on top of the
 * DetailViewHolder binding, and its unbinder clears those four fields after the parent unbinder
 * has run.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;

public class APTDetailRealTradeHolder$$ViewBinder<T extends APTDetailRealTradeHolder> extends DetailViewHolder$$ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // The parent bind creates the unbinder by calling the createUnbinder override below, so
        // the returned object is this class's InnerUnbinder.
        Unbinder unbinder = super.bind(finder, target, source);
        View view;
        // findRequiredView fails with an error naming the field if the layout has no view with
        // this id, so every id here must exist in the holder's layout.
        view = finder.findRequiredView(source, R.id.list, "field 'listView'");
        target.listView = finder.castView(view, R.id.list, "field 'listView'");
        view = finder.findRequiredView(source, R.id.item_apt_detail_area_info_more_trade, "field 'allTradeButton'");
        target.allTradeButton = finder.castView(view, R.id.item_apt_detail_area_info_more_trade, "field 'allTradeButton'");
        view = finder.findRequiredView(source, R.id.detail_drawer_ic, "field 'drawericon'");
        target.drawericon = finder.castView(view, R.id.detail_drawer_ic, "field 'drawericon'");
        view = finder.findRequiredView(source, R.id.detail_drawer_content, "field 'titleView'");
        // titleView is declared as a plain View, so the found view is assigned directly with no
        // castView.
        target.titleView = view;
        return unbinder;
    }

    @Override protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends APTDetailRealTradeHolder> extends DetailViewHolder$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override protected void unbind(T target) {
            // Parent fields are released first, then this holder's own views, so nothing keeps a
            // reference to the detached layout.
            super.unbind(target);
            target.listView = null;
            target.allTradeButton = null;
            target.drawericon = null;
            target.titleView = null;
        }
    }
}
