/*
 * Binds the VR player screen's views and click handlers onto the activity after the base binder
 * has bound its own, and undoes that binding on unbind. bind() looks up each required view by id,
 * casts it into the matching activity field and, for the start, mode-change and close views, keeps
 * the view in the unbinder and attaches a debouncing listener that calls the activity's handler.
 * The unbinder returned is the one super.bind produced. Its unbind() runs the base cleanup first,
 * then detaches those three listeners and nulls every field bound here.
 */
package com.galrovia.jikbang4a.app.activity.apt;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.lanlaza.nex360sdk.Nex360View;

public class APTVRActivity$$ViewBinder<T extends APTVRActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast only succeeds if super.bind returns an object of this InnerUnbinder type, which the
    // createUnbinder override below produces.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // A required lookup fails with the given description if the id is absent from the layout; the
    // same view then serves both the field and the click handler.
    view = finder.findRequiredView(source, R.id.start, "field 'startButton' and method 'onStartClick'");
    target.startButton = finder.castView(view, R.id.start, "field 'startButton'");
    // The view is stored so unbind can remove its click listener later.
    unbinder.startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onStartClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mode_change, "field 'modeChangeButton' and method 'onModeChangeClick'");
    target.modeChangeButton = finder.castView(view, R.id.mode_change, "field 'modeChangeButton'");
    unbinder.modeChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onModeChangeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.progress_time, "field 'timeProgressTextView'");
    target.timeProgressTextView = finder.castView(view, R.id.progress_time, "field 'timeProgressTextView'");
    view = finder.findRequiredView(source, R.id.full_time, "field 'fullTimeTextView'");
    target.fullTimeTextView = finder.castView(view, R.id.full_time, "field 'fullTimeTextView'");
    view = finder.findRequiredView(source, R.id.seekbar, "field 'seekBar'");
    target.seekBar = finder.castView(view, R.id.seekbar, "field 'seekBar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.progress_layout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.progress_layout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.progress, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.guide_layout, "field 'guideLayout'");
    target.guideLayout = finder.castView(view, R.id.guide_layout, "field 'guideLayout'");
    view = finder.findRequiredView(source, R.id.control_layout, "field 'controlLayout'");
    target.controlLayout = finder.castView(view, R.id.control_layout, "field 'controlLayout'");
    view = finder.findRequiredView(source, R.id.videoview360, "field 'mNex360View'");
    target.mNex360View = finder.castView(view, R.id.videoview360, "field 'mNex360View'");
    // The close view only gets a click handler and no activity field, so the unbinder reference is
    // the only link kept to it.
    view = finder.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCloseClick();
      }
    });

    return unbinder;
  }

  @Override protected APTVRActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new APTVRActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends APTVRActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View startView;

    View modeChangeView;

    View closeView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Clearing the listeners stops the three views from calling back into the activity once its
     * fields are nulled.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      startView.setOnClickListener(null);
      target.startButton = null;
      modeChangeView.setOnClickListener(null);
      target.modeChangeButton = null;
      target.timeProgressTextView = null;
      target.fullTimeTextView = null;
      target.seekBar = null;
      target.toolbar = null;
      target.progressLayout = null;
      target.progressView = null;
      target.guideLayout = null;
      target.controlLayout = null;
      target.mNex360View = null;
      closeView.setOnClickListener(null);
    }
  }
}
