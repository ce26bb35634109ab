/*
 * Binds one list row's views into an ItemHolder: the divider, the check box, and the email and
 * created-at text views. Clicks on the check box, email and date all go to the same onClickView
 * handler. There is no superclass binder, so bind creates its unbinder directly and the unbinder
 * keeps the target itself. Unbinding detaches the three listeners and nulls the four fields, and
 * it can run only once because a second call throws.
 */
package com.galrovia.jikbang4a.app.activity.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.galrovia.jikbang4a.R;

public class AccountFindResultActivity$ItemHolder$$ViewBinder<T extends AccountFindResultActivity.ItemHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // There is no parent binder to build the unbinder, so it is created here through the
    // overridable factory.
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.account_find_item_divider, "field 'divider'");
    target.divider = view;
    // The description names both the field and the method, so an error about a missing view points
    // at each binding that needs it.
    view = finder.findRequiredView(source, R.id.account_find_item_radio_button, "field 'radioButton' and method 'onClickView'");
    target.radioButton = finder.castView(view, R.id.account_find_item_radio_button, "field 'radioButton'");
    // The view is stored apart from target.radioButton because unbind nulls that field but still
    // needs the view to remove its listener.
    unbinder.radioButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_find_item_email, "field 'email' and method 'onClickView'");
    target.email = finder.castView(view, R.id.account_find_item_email, "field 'email'");
    unbinder.emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_find_item_created_at, "field 'createdAt' and method 'onClickView'");
    target.createdAt = finder.castView(view, R.id.account_find_item_created_at, "field 'createdAt'");
    unbinder.createdAtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AccountFindResultActivity.ItemHolder> implements Unbinder {
    View radioButtonView;
    View emailView;
    View createdAtView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first unbind is what makes this guard fire on any later call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The listeners are removed through the views kept in the unbinder, so nulling the target's
     * fields does not stop them being reached.
     */
    protected void unbind(T target) {
      target.divider = null;

      radioButtonView.setOnClickListener(null);
      target.radioButton = null;

      emailView.setOnClickListener(null);
      target.email = null;

      createdAtView.setOnClickListener(null);
      target.createdAt = null;
    }
  }
}
