/*
 * Wires a ContactEmailActivity to its layout: bind looks up each required view by resource id,
 * casts it into the matching field of the target, and attaches click listeners that forward to the
 * target's onPictureClick or onSendClick. It lets the BaseActivity binder bind first and then
 * fills in the unbinder it returned, keeping the clickable views so their listeners can be removed
 * later. InnerUnbinder.unbind undoes this: it calls the base unbind, nulls each field set here and
 * clears the four listeners.
 */
package com.galrovia.jikbang4a.app.activity.common;

import android.view.View;

import com.galrovia.jikbang4a.R;

public class ContactEmailActivity$$ViewBinder<T extends com.galrovia.jikbang4a.app.activity.common.ContactEmailActivity> extends com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder<T> {
  @Override public butterknife.Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
    // The cast holds only because this binder's unbinder comes from createUnbinder below, which
    // builds this InnerUnbinder subclass. The base fields are bound before any field here.
    com.galrovia.jikbang4a.app.activity.common.ContactEmailActivity$$ViewBinder.InnerUnbinder unbinder = (com.galrovia.jikbang4a.app.activity.common.ContactEmailActivity$$ViewBinder.InnerUnbinder) super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted description when the id is not found, so every view
    // looked up here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.add_input_layout, "field 'layoutAddInput'");
    target.layoutAddInput = finder.castView(view, R.id.add_input_layout, "field 'layoutAddInput'");
    view = finder.findRequiredView(source, R.id.contact_title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.contact_title, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.contact_contents, "field 'contentsText'");
    target.contentsText = finder.castView(view, R.id.contact_contents, "field 'contentsText'");
    view = finder.findRequiredView(source, R.id.email, "field 'emailText'");
    target.emailText = finder.castView(view, R.id.email, "field 'emailText'");
    view = finder.findRequiredView(source, R.id.name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.name, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.phone_number, "field 'phoneText'");
    target.phoneText = finder.castView(view, R.id.phone_number, "field 'phoneText'");
    view = finder.findRequiredView(source, R.id.agree_contract, "field 'contractAgreeCheckBox'");
    target.contractAgreeCheckBox = finder.castView(view, R.id.agree_contract, "field 'contractAgreeCheckBox'");
    // The three picture slots share one handler, and onPictureClick tells them apart by the id of
    // the clicked view. The view is kept in the unbinder so its listener can be cleared on unbind.
    view = finder.findRequiredView(source, R.id.picture1, "field 'imageView1' and method 'onPictureClick'");
    target.imageView1 = finder.castView(view, R.id.picture1, "field 'imageView1'");
    unbinder.picture1View = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous click has been
    // handled, so a quick double tap opens one dialog.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onPictureClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.picture2, "field 'imageView2' and method 'onPictureClick'");
    target.imageView2 = finder.castView(view, R.id.picture2, "field 'imageView2'");
    unbinder.picture2View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onPictureClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.picture3, "field 'imageView3' and method 'onPictureClick'");
    target.imageView3 = finder.castView(view, R.id.picture3, "field 'imageView3'");
    unbinder.picture3View = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onPictureClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.contact_switch_add_input_text, "field 'switchText'");
    target.switchText = finder.castView(view, R.id.contact_switch_add_input_text, "field 'switchText'");
    // The send button has no field on the target, so sendView in the unbinder is the only
    // reference used to detach its listener.
    view = finder.findRequiredView(source, R.id.contact_send, "method 'onSendClick'");
    unbinder.sendView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onSendClick();
      }
    });
    return unbinder;
  }

  @Override protected com.galrovia.jikbang4a.app.activity.common.ContactEmailActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new com.galrovia.jikbang4a.app.activity.common.ContactEmailActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  /**
   * Holds the views that get click listeners in bind. unbind calls setOnClickListener on all four,
   * so bind must have set each of them first.
   */
  protected static class InnerUnbinder<T extends com.galrovia.jikbang4a.app.activity.common.ContactEmailActivity> extends com.galrovia.jikbang4a.app.activity.BaseActivity$$ViewBinder.InnerUnbinder<T> {
    View picture1View;
    View picture2View;
    View picture3View;
    View sendView;
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      // Base bindings are released first. Then each field set in bind is nulled so the activity
      // stops holding those views.
      super.unbind(target);
      target.layoutAddInput = null;
      target.titleText = null;
      target.contentsText = null;
      target.emailText = null;
      target.nameText = null;
      target.phoneText = null;
      target.contractAgreeCheckBox = null;
      picture1View.setOnClickListener(null);
      target.imageView1 = null;
      picture2View.setOnClickListener(null);
      target.imageView2 = null;
      picture3View.setOnClickListener(null);
      target.imageView3 = null;
      target.switchText = null;
      sendView.setOnClickListener(null);
    }
  }
}
