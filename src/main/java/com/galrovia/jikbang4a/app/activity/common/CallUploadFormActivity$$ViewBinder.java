/*
 * Wires CallUploadFormActivity's toolbar and five EditText fields to their views, and clears them
 * again on unbind. bind first lets the BaseActivity binder do its part and return the unbinder,
 * then looks up each id in source and casts the view into the matching target field.
 * createUnbinder supplies the InnerUnbinder subclass that super.bind returns, which is what makes
 * the cast in bind valid. Unbinding runs the base cleanup before nulling this class's fields.
 */
package com.galrovia.jikbang4a.app.activity.common;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;
import com.google.android.gms.R;

public class CallUploadFormActivity$$ViewBinder<T extends CallUploadFormActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted field description if an id is absent, so the layout
    // must contain all six views. The toolbar id comes from the Google Play services R class,
    // matching the activity's @BindView.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, com.galrovia.jikbang4a.R.id.sender, "field 'sender'");
    target.sender = finder.castView(view, com.galrovia.jikbang4a.R.id.sender, "field 'sender'");
    view = finder.findRequiredView(source, com.galrovia.jikbang4a.R.id.recipient, "field 'recipient'");
    target.recipient = finder.castView(view, com.galrovia.jikbang4a.R.id.recipient, "field 'recipient'");
    view = finder.findRequiredView(source, com.galrovia.jikbang4a.R.id.call_date_time, "field 'call_date_time'");
    target.call_date_time = finder.castView(view, com.galrovia.jikbang4a.R.id.call_date_time, "field 'call_date_time'");
    view = finder.findRequiredView(source, com.galrovia.jikbang4a.R.id.item_id, "field 'item_id'");
    target.item_id = finder.castView(view, com.galrovia.jikbang4a.R.id.item_id, "field 'item_id'");
    view = finder.findRequiredView(source, com.galrovia.jikbang4a.R.id.reason, "field 'reason'");
    target.reason = finder.castView(view, com.galrovia.jikbang4a.R.id.reason, "field 'reason'");
    return unbinder;
  }

  /**
   * Returning this subclass is what lets bind cast the base binder's result to InnerUnbinder.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CallUploadFormActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      // Nulling the fields drops the view references, so the target no longer holds them after
      // unbinding.
      target.toolbar = null;
      target.sender = null;
      target.recipient = null;
      target.call_date_time = null;
      target.item_id = null;
      target.reason = null;
    }
  }
}
