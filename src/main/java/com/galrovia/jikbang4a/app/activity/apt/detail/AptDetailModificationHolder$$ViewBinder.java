/*
 * Binds the modification request view for AptDetailModificationHolder on top of the parent binder.
 * bind looks up the required view, forwards its debounced clicks to onClickModificationRequest and
 * keeps the view in InnerUnbinder. That unbinder's unbind runs the parent unbind first and then
 * clears the listener.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;

public class AptDetailModificationHolder$$ViewBinder<T extends AptDetailModificationHolder> extends DetailViewHolder$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.item_apt_detail_modification_request, "method 'onClickModificationRequest'");
    unbinder.modificationRequestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickModificationRequest(p0);
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends AptDetailModificationHolder> extends DetailViewHolder$$ViewBinder.InnerUnbinder<T> {
    /**
     * Kept so unbind can detach the click listener from this view.
     */
    View modificationRequestView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      modificationRequestView.setOnClickListener(null);
    }
  }
}
