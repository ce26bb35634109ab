/*
 * Binds four views of the image viewer onto the activity after the base binder runs: the zoomable
 * image, the donut progress indicator, and the delete and close buttons. The unbinder built
 * through createUnbinder nulls the same four fields after the base ones. Each lookup uses
 * findRequiredView, so a layout missing any of these ids fails at bind time instead of leaving a
 * null field.
 */
package com.galrovia.jikbang4a.app.activity.register;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;
import com.galrovia.jikbang4a.app.view.PinchToZoomDraweeView;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.karumi.dexter.R;

public class RegisterImageViewerActivity$$ViewBinder<T extends RegisterImageViewerActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // The image id comes from the imported R class of the com.karumi.dexter package, while the
    // other three ids use the app's own R class named in full.
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = (PinchToZoomDraweeView) finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, com.galrovia.jikbang4a.R.id.donut_progress, "field 'progress'");
    target.progress = (DonutProgress) finder.castView(view, com.galrovia.jikbang4a.R.id.donut_progress, "field 'progress'");
    view = finder.findRequiredView(source, com.galrovia.jikbang4a.R.id.delete, "field 'deleteBtn'");
    target.deleteBtn = (Button) finder.castView(view, com.galrovia.jikbang4a.R.id.delete, "field 'deleteBtn'");
    view = finder.findRequiredView(source, com.galrovia.jikbang4a.R.id.close, "field 'closeBtn'");
    target.closeBtn = (Button) finder.castView(view, com.galrovia.jikbang4a.R.id.close, "field 'closeBtn'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RegisterImageViewerActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      // The base binder's fields are cleared before this class's four.
      super.unbind(target);

      target.imageView = null;
      target.progress = null;
      target.deleteBtn = null;
      target.closeBtn = null;
    }
  }
}
