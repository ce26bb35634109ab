/*
 * Fills a room item view holder's six view fields from one inflated row, so the holder can draw
 * date, title, text, icons and the dim overlay without doing its own lookups. bind checks each id
 * in turn and fails at the first one that is missing, or at a text or image field whose view has
 * the wrong class. The dim layout stays a plain View and needs no cast. The returned Unbinder
 * nulls all six fields once and throws on any later call.
 */
package com.galrovia.jikbang4a.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class NoticenterRoomFragment$ItemViewHolder$$ViewBinder<T extends com.galrovia.jikbang4a.app.fragment.NoticenterRoomFragment.ItemViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, but it is returned only if all six lookups
    // succeed.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.txt_date, "field 'dateText'");
    target.dateText = (TextView) finder.castView(view, R.id.txt_date, "field 'dateText'");
    view = finder.findRequiredView(source, R.id.content, "field 'contentText'");
    target.contentText = (TextView) finder.castView(view, R.id.content, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleText'");
    target.titleText = (TextView) finder.castView(view, R.id.title, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.noti_dot, "field 'dotImage'");
    target.dotImage = (ImageView) finder.castView(view, R.id.noti_dot, "field 'dotImage'");
    view = finder.findRequiredView(source, R.id.noti_ic, "field 'icImage'");
    target.icImage = (ImageView) finder.castView(view, R.id.noti_ic, "field 'icImage'");
    view = finder.findRequiredView(source, R.id.dim_layout, "field 'dimLayout'");
    target.dimLayout = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.fragment.NoticenterRoomFragment.ItemViewHolder> implements Unbinder {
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
     * Clears exactly the six fields assigned in bind, so a field added there needs a matching line
     * here.
     */
    protected void unbind(T target) {
      target.dateText = null;
      target.contentText = null;
      target.titleText = null;
      target.dotImage = null;
      target.icImage = null;
      target.dimLayout = null;
    }
  }
}
