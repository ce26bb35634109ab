/*
 * Binds the agent list, the room card layout and the subtitle of RegisterRoomAgentActivity after
 * the base binder's own fields, and nulls those three fields on unbind. Each id is looked up as a
 * required view and cast to the field's declared type. A layout missing any of them therefore
 * fails when bind runs, not later on use.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class RegisterRoomAgentActivity$$ViewBinder<T extends RegisterRoomAgentActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Base fields are bound first, and the unbinder the base returns is cast to this class's
    // InnerUnbinder and returned to the caller.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = finder.castView(view, R.id.list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.item, "field 'itemLayout'");
    target.itemLayout = finder.castView(view, R.id.item, "field 'itemLayout'");
    view = finder.findRequiredView(source, R.id.sub_title, "field 'subTitleView'");
    target.subTitleView = finder.castView(view, R.id.sub_title, "field 'subTitleView'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RegisterRoomAgentActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      // Base cleanup runs before these three fields are cleared.
      super.unbind(target);
      target.listView = null;
      target.itemLayout = null;
      target.subTitleView = null;
    }
  }
}
