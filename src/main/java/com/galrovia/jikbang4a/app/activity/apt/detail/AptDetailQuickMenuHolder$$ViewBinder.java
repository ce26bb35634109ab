/*
 * Binds the quick menu holder's views on top of the parent binder. The danji and 360 buttons are
 * stored on the target and in InnerUnbinder, with debounced clicks forwarded to onClickDanjiMenu
 * and onClick360Menu, while the divider and root view are only assigned. unbind runs the parent
 * unbind, clears both listeners and nulls all four target fields, so the holder must not use them
 * afterwards.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galrovia.jikbang4a.R;

public class AptDetailQuickMenuHolder$$ViewBinder<T extends AptDetailQuickMenuHolder> extends DetailViewHolder$$ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.apt_detail_quick_menu_danji, "field 'menuDanji' and method 'onClickDanjiMenu'");
    target.menuDanji = view;
    unbinder.menuDanjiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickDanjiMenu(p0);
      }
    });
    // menuLine and view get no listener, so the unbinder keeps no reference to them.
    target.menuLine = finder.findRequiredView(source, R.id.apt_detail_quick_menu_line, "field 'menuLine'");
    view = finder.findRequiredView(source, R.id.apt_detail_quick_menu_360, "field 'menu360' and method 'onClick360Menu'");
    target.menu360 = view;
    unbinder.menu360View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick360Menu(p0);
      }
    });
    target.view = finder.findRequiredView(source, R.id.apt_detail_quick_menu, "field 'view'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends AptDetailQuickMenuHolder> extends DetailViewHolder$$ViewBinder.InnerUnbinder<T> {
    View menuDanjiView;
    View menu360View;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);
      // Listeners are removed through the unbinder's own references, which stay set after the
      // target fields are nulled.
      menuDanjiView.setOnClickListener(null);
      target.menuDanji = null;
      target.menuLine = null;
      menu360View.setOnClickListener(null);
      target.menu360 = null;
      target.view = null;
    }
  }
}
