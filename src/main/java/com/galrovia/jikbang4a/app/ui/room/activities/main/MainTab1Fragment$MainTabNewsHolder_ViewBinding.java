/*
 * Binds the news section holder to its nested RecyclerView and progress bar, both required and
 * typed, and clears them on unbind.
 */
package com.galrovia.jikbang4a.app.ui.room.activities.main;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class MainTab1Fragment$MainTabNewsHolder_ViewBinding implements Unbinder {
  private MainTab1Fragment.MainTabNewsHolder target;

  public MainTab1Fragment$MainTabNewsHolder_ViewBinding(MainTab1Fragment.MainTabNewsHolder target,
      View source) {
    this.target = target;

    // This container id is searched only under the section's own view, so it resolves to the
    // nested news list and not to the fragment's outer RecyclerView with the same id.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    MainTab1Fragment.MainTabNewsHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.progressBar = null;
  }
}
