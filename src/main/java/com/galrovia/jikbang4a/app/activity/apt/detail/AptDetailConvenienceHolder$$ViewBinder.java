/*
 * Binds the convenience holder's ten facility icons into one list, after the parent binder has
 * bound the inherited fields. Bind and unbind both chain through super, so the parent's work
 * always runs first. The unbinder returned to callers is this class's InnerUnbinder, which also
 * clears the list.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.view.ConvenienceView;

public class AptDetailConvenienceHolder$$ViewBinder<T extends AptDetailConvenienceHolder> extends DetailViewHolder$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The cast assumes the parent's bind returns the unbinder made by createUnbinder, which this
    // class overrides below.
    AptDetailConvenienceHolder$$ViewBinder.InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    // The ids are in the same order as the holder's @BindViews list; findRequiredView throws,
    // naming the field, when any id is missing from the inflated layout.
    target.convenienceViews = Utils.listOf(new ConvenienceView[]{
        (ConvenienceView) finder.findRequiredView(source, R.id.item_apt_detail_convenience_icon_mart, "field 'convenienceViews'"),
        (ConvenienceView) finder.findRequiredView(source, R.id.item_apt_detail_convenience_icon_children_1, "field 'convenienceViews'"),
        (ConvenienceView) finder.findRequiredView(source, R.id.item_apt_detail_convenience_icon_children_2, "field 'convenienceViews'"),
        (ConvenienceView) finder.findRequiredView(source, R.id.item_apt_detail_convenience_icon_healthclub, "field 'convenienceViews'"),
        (ConvenienceView) finder.findRequiredView(source, R.id.item_apt_detail_convenience_icon_golf, "field 'convenienceViews'"),
        (ConvenienceView) finder.findRequiredView(source, R.id.item_apt_detail_convenience_icon_badminton, "field 'convenienceViews'"),
        (ConvenienceView) finder.findRequiredView(source, R.id.item_apt_detail_convenience_icon_basketball, "field 'convenienceViews'"),
        (ConvenienceView) finder.findRequiredView(source, R.id.item_apt_detail_convenience_icon_delivery, "field 'convenienceViews'"),
        (ConvenienceView) finder.findRequiredView(source, R.id.item_apt_detail_convenience_icon_library, "field 'convenienceViews'"),
        (ConvenienceView) finder.findRequiredView(source, R.id.item_apt_detail_convenience_icon_cafe, "field 'convenienceViews'")});

    return unbinder;
  }

  /**
   * Extends the parent unbinder so one unbind call clears both the inherited fields and the icon
   * list.
   */
  protected static class InnerUnbinder<T extends AptDetailConvenienceHolder> extends DetailViewHolder$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {super(target);}

    @Override protected void unbind(T target) {
      super.unbind(target);
      // Runs after the parent clears its fields, so the holder keeps no reference to the detached
      // views.
      target.convenienceViews = null;
    }
  }
  /**
   * Overridden so the chained bind hands back the subclass unbinder that knows about
   * convenienceViews.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }
}
