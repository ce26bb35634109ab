/*
 * Wires ContactEmailActivity's views and click handlers from a source view and undoes it in
 * unbind. The constructor first lets BaseActivity_ViewBinding bind the toolbar, then fills each
 * required field and attaches onPictureClick to the three picture views and onSendClick to the
 * send button. The clicked views are kept so unbind can detach their listeners after nulling the
 * fields, and it calls the superclass last.
 */
package com.galrovia.jikbang4a.app.ui.common.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

/**
 * The toolbar is bound by the superclass. target is kept here too because the base class's target
 * field is private.
 */
public class ContactEmailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ContactEmailActivity target;

  /**
   * Kept only so unbind can remove the click listeners; the send button has no field on the
   * activity.
   */
  private View pictureView1;
  private View pictureView2;
  private View pictureView3;
  private View sendButton;

  public ContactEmailActivity_ViewBinding(final ContactEmailActivity target,
      View source) {
    // The superclass runs first, so the toolbar is set before these fields.
    super(target, source);

    this.target = target;

    // Required lookups throw if the id is missing or the view has another type, naming the field
    // in the message.
    target.layoutAddInput = Utils.findRequiredViewAsType(source, R.id.add_input_layout, "field 'layoutAddInput'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.contact_title, "field 'titleText'", EditText.class);
    target.contentsText = Utils.findRequiredViewAsType(source, R.id.contact_contents, "field 'contentsText'", EditText.class);
    target.emailText = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailText'", EditText.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameText'", EditText.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneText'", EditText.class);
    target.contractAgreeCheckBox = Utils.findRequiredViewAsType(source, R.id.agree_contract, "field 'contractAgreeCheckBox'", CheckBox.class);
    View view;
    pictureView1 = view = Utils.findRequiredView(source, R.id.picture1, "field 'imageView1' and method 'onPictureClick'");
    // DebouncingOnClickListener ignores a click that arrives before the previous click's reset has
    // run, so a quick double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPictureClick(v);
      }
    });
    // The view found above is cast to ImageView for the field, so the field and the listener share
    // one lookup.
    target.imageView1 = Utils.castView(view, R.id.picture1, "field 'imageView1'", ImageView.class);
    pictureView2 = view = Utils.findRequiredView(source, R.id.picture2, "field 'imageView2' and method 'onPictureClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPictureClick(v);
      }
    });
    target.imageView2 = Utils.castView(view, R.id.picture2, "field 'imageView2'", ImageView.class);
    pictureView3 = view = Utils.findRequiredView(source, R.id.picture3, "field 'imageView3' and method 'onPictureClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPictureClick(v);
      }
    });
    target.imageView3 = Utils.castView(view, R.id.picture3, "field 'imageView3'", ImageView.class);
    target.switchText = Utils.findRequiredViewAsType(source, R.id.contact_switch_add_input_text, "field 'switchText'", TextView.class);
    // Only a listener is attached here; the activity keeps no field for this view.
    sendButton = Utils.findRequiredView(source, R.id.contact_send, "method 'onSendClick'");
    sendButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContactEmailActivity target = this.target;
    // A second unbind throws because this.target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutAddInput = null;
    target.titleText = null;
    target.contentsText = null;
    target.emailText = null;
    target.nameText = null;
    target.phoneText = null;
    target.contractAgreeCheckBox = null;
    target.imageView1 = null;
    target.imageView2 = null;
    target.imageView3 = null;
    target.switchText = null;

    // Detaching the listeners stops these views from calling into an activity whose bindings are
    // gone.
    pictureView1.setOnClickListener(null);
    pictureView1 = null;
    pictureView2.setOnClickListener(null);
    pictureView2 = null;
    pictureView3.setOnClickListener(null);
    pictureView3 = null;
    sendButton.setOnClickListener(null);
    sendButton = null;

    // Called last, so the base class clears the toolbar and its own target after this class is
    // done.
    super.unbind();
  }
}
