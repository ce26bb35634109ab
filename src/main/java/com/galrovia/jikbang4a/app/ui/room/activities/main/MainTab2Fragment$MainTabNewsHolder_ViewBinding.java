/*
 * Binds the news row's ten views: two SimpleDraweeView thumbnails, five headline text views, the
 * network-error view, the news container and the progress bar. The holder's bindNews switches
 * between the news container and the error view, so every one of these ids must exist in the
 * layout or construction fails.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.main;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class MainTab2Fragment$MainTabNewsHolder_ViewBinding implements Unbinder {
  private MainTab2Fragment.MainTabNewsHolder target;

  public MainTab2Fragment$MainTabNewsHolder_ViewBinding(MainTab2Fragment.MainTabNewsHolder target,
      View source) {
    this.target = target;

    // The thumbnails are Fresco drawee views, which bindNews fills through setImageURI with the
    // image URLs of the first two news items.
    target.newsImage1 = Utils.findRequiredViewAsType(source, R.id.newsImage1, "field 'newsImage1'", SimpleDraweeView.class);
    target.newsImage2 = Utils.findRequiredViewAsType(source, R.id.newsImage2, "field 'newsImage2'", SimpleDraweeView.class);
    target.newsText1 = Utils.findRequiredViewAsType(source, R.id.newsText1, "field 'newsText1'", TextView.class);
    target.newsText2 = Utils.findRequiredViewAsType(source, R.id.newsText2, "field 'newsText2'", TextView.class);
    target.newsText3 = Utils.findRequiredViewAsType(source, R.id.newsText3, "field 'newsText3'", TextView.class);
    target.newsText4 = Utils.findRequiredViewAsType(source, R.id.newsText4, "field 'newsText4'", TextView.class);
    target.newsText5 = Utils.findRequiredViewAsType(source, R.id.newsText5, "field 'newsText5'", TextView.class);
    // networkErrorView and newsView are plain Views, because the holder only changes their
    // visibility.
    target.networkErrorView = Utils.findRequiredView(source, R.id.networkErrorView, "field 'networkErrorView'");
    target.newsView = Utils.findRequiredView(source, R.id.newsView, "field 'newsView'");
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MainTab2Fragment.MainTabNewsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind fails on the check above instead
    // of nulling the fields twice.
    this.target = null;

    target.newsImage1 = null;
    target.newsImage2 = null;
    target.newsText1 = null;
    target.newsText2 = null;
    target.newsText3 = null;
    target.newsText4 = null;
    target.newsText5 = null;
    target.networkErrorView = null;
    target.newsView = null;
    target.progress = null;
  }
}
