/*
 * Connects the room-list activity's views to its fields and clears them again. bind first lets the
 * BaseActivity binder bind its own fields, then looks up three required views by ID and casts each
 * into the matching field. The returned InnerUnbinder sets those fields back to null when unbound,
 * after the base unbinder has run.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class RegisterRoomListActivity$$ViewBinder<T extends RegisterRoomListActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'listVIew'");
    target.listVIew = finder.castView(view, R.id.list, "field 'listVIew'");
    view = finder.findRequiredView(source, R.id.faq_btn, "field 'faqButton'");
    target.faqButton = finder.castView(view, R.id.faq_btn, "field 'faqButton'");
    view = finder.findRequiredView(source, R.id.register_btn, "field 'regiButton'");
    target.regiButton = finder.castView(view, R.id.register_btn, "field 'regiButton'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RegisterRoomListActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The base fields are released first, then this activity's three fields. Any view added to
     * bind must also be nulled here.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.listVIew = null;
      target.faqButton = null;
      target.regiButton = null;
    }
  }
}
