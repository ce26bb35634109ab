/*
 * Binds the four views of one agent row (thumbnail, agent name, person name, match count) into an
 * ItemHolder, and returns an unbinder that nulls those fields out exactly once.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class APTAgentListActivity$ItemHolder$$ViewBinder<T extends APTAgentListActivity.ItemHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // There is no parent binder for a holder, so the unbinder is created directly; createUnbinder
    // is protected, so a subclass can return its own unbinder type.
    InnerUnbinder unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.thumb_img, "field 'thumbImg'");
    target.thumbImg = finder.castView(view, R.id.thumb_img, "field 'thumbImg'");
    view = finder.findRequiredView(source, R.id.agent_name, "field 'agentName'");
    target.agentName = finder.castView(view, R.id.agent_name, "field 'agentName'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.count, "field 'itemCount'");
    target.itemCount = finder.castView(view, R.id.count, "field 'itemCount'");

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends APTAgentListActivity.ItemHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws instead of doing nothing, because the first call set target to
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference marks this unbinder as used and stops it from keeping the holder
      // reachable.
      target = null;
    }

    /**
     * Subclasses that override this call super to keep these four fields cleared.
     */
    protected void unbind(T target) {
      target.thumbImg = null;
      target.agentName = null;
      target.userName = null;
      target.itemCount = null;
    }
  }
}
