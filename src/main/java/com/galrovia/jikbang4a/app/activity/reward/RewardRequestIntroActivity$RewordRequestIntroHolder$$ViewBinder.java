/*
 * Binds the image view of a list row holder and clears it on unbind. Unlike the activity binders,
 * it has no base binder, so it creates and owns the unbinder itself.
 */
package com.galrovia.jikbang4a.app.activity.reward;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.karumi.dexter.R;

public class RewardRequestIntroActivity$RewordRequestIntroHolder$$ViewBinder<T extends RewardRequestIntroActivity.RewordRequestIntroHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = (View) finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ImageView) finder.castView(view, R.id.image, "field 'image'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RewardRequestIntroActivity.RewordRequestIntroHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The unbinder is single-use: target is nulled after the first unbind, so a second call
      // throws instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.image = null;
    }
  }
}
