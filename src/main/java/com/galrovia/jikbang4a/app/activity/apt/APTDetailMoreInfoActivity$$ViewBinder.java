/*
 * Binds the more-info screen's quotation-mark image and content text into the activity after the
 * parent binder runs, and wires the close view to the activity's onCloseClick.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class APTDetailMoreInfoActivity$$ViewBinder<T extends APTDetailMoreInfoActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The cast holds because createUnbinder below returns this class's InnerUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.quotationmarks, "field 'quotationMark'");
    target.quotationMark = finder.castView(view, R.id.quotationmarks, "field 'quotationMark'");
    // The content text is looked up by an id from com.karumi.dexter.R, the same id the activity's
    // BindView annotation names.
    view = finder.findRequiredView(source, com.karumi.dexter.R.id.text, "field 'contentText'");
    target.contentText = finder.castView(view, com.karumi.dexter.R.id.text, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    // The close view is kept on the unbinder rather than the activity, because only its listener
    // is removed at unbind time.
    unbinder.closeView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one burst of taps calls onCloseClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCloseClick();
      }
    });

    return unbinder;
  }

  @Override protected APTDetailMoreInfoActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(
      T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends APTDetailMoreInfoActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View closeView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.quotationMark = null;
      target.contentText = null;

      // Detaching the listener releases the click handler, which captured the target activity.
      closeView.setOnClickListener(null);
    }
  }
}
