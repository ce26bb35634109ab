/*
 * Extends the base activity binder for the reward intro screen. It binds the list view field and
 * routes clicks on the next view to the activity's onClick through a debouncing listener. The next
 * view is kept on the unbinder so unbind can detach its listener after clearing the list field.
 */
package com.galrovia.jikbang4a.app.activity.reward;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder;

public class RewardRequestIntroActivity$$ViewBinder<T extends RewardRequestIntroActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    RewardRequestIntroActivity$$ViewBinder.InnerUnbinder unbinder = (RewardRequestIntroActivity$$ViewBinder.InnerUnbinder) super.bind(finder, target, source);

    View view;
    view = (View) finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.list, "field 'listView'");
    // The description names the method, so a layout without the next view fails binding with a
    // message about onClick.
    view = (View) finder.findRequiredView(source, R.id.next, "method 'onClick'");
    unbinder.nextView = view;
    // Butter Knife's debouncing listener drops repeated clicks that arrive before it re-enables
    // itself, so a quick double tap starts the next screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  @Override protected RewardRequestIntroActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new RewardRequestIntroActivity$$ViewBinder.InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RewardRequestIntroActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    /**
     * Held only so unbind can remove the click listener, since the activity has no field for this
     * view.
     */
    View nextView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.listView = null;

      // Detaching the listener stops clicks from reaching the activity after unbind.
      nextView.setOnClickListener(null);
    }
  }
}
