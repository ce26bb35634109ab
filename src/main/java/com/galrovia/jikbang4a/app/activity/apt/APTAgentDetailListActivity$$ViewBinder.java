/*
 * Binds the activity's nine view fields after the base binder has bound its own, and clears them
 * again on unbind. bind depends on super.bind returning the unbinder made by createUnbinder, which
 * this class overrides to return its InnerUnbinder. Unbinding runs the base step before nulling
 * the fields declared here.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;
import com.galrovia.jikbang4a.app.view.APTContactLayout;
import com.galrovia.jikbang4a.app.view.ExtendedViewPager;
import com.facebook.drawee.view.SimpleDraweeView;

public class APTAgentDetailListActivity$$ViewBinder<T extends APTAgentDetailListActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        // super.bind runs first so the inherited fields are bound and the unbinder comes from the
        // createUnbinder override below; any other unbinder type would make this cast fail.
        APTAgentDetailListActivity$$ViewBinder.InnerUnbinder unbinder = (APTAgentDetailListActivity$$ViewBinder.InnerUnbinder) super.bind(finder, target, source);

        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent, so
        // every listed id must exist in the activity layout.
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
        target.pager = finder.castView(view, R.id.pager, "field 'pager'");
        view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.name2, "field 'nameView'");
        target.nameView = finder.castView(view, R.id.name2, "field 'nameView'");
        view = finder.findRequiredView(source, R.id.addr, "field 'addrView'");
        target.addrView = finder.castView(view, R.id.addr, "field 'addrView'");
        // map and contact are declared as plain View, so the found view is assigned without
        // castView.
        view = finder.findRequiredView(source, R.id.map, "field 'map'");
        target.map = view;
        view = finder.findRequiredView(source, R.id.contact, "field 'contact'");
        target.contact = view;
        view = finder.findRequiredView(source, R.id.bottom_contact_layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.bottom_contact_layout, "field 'layout'");
        return unbinder;
    }

    /**
     * Overridden so the base bind creates an unbinder that also clears this activity's own fields.
     */
    @Override protected APTAgentDetailListActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new APTAgentDetailListActivity$$ViewBinder.InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends APTAgentDetailListActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override protected void unbind(T target) {
            super.unbind(target);

            // After this the target holds no view references and must not touch these fields.
            target.tabLayout = null;
            target.pager = null;
            target.imageView = null;
            target.titleView = null;
            target.nameView = null;
            target.addrView = null;
            target.map = null;
            target.contact = null;
            target.layout = null;
        }
    }
}
