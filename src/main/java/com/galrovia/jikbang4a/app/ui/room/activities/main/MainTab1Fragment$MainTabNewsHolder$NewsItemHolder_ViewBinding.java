/*
 * Finds the title TextView and divider line of one news row and stores them in NewsItemHolder.
 * unbind nulls both and refuses to run a second time.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class MainTab1Fragment$MainTabNewsHolder$NewsItemHolder_ViewBinding implements Unbinder {
  private MainTab1Fragment.MainTabNewsHolder.NewsItemHolder target;

  public MainTab1Fragment$MainTabNewsHolder$NewsItemHolder_ViewBinding(MainTab1Fragment.MainTabNewsHolder.NewsItemHolder target,
      View source) {
    this.target = target;

    // A missing txt_title id, or a view there that is not a TextView, throws at construction,
    // before any row is bound.
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    MainTab1Fragment.MainTabNewsHolder.NewsItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_title = null;
    target.line = null;
  }
}
