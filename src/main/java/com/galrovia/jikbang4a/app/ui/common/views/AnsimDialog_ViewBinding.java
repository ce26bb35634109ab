/*
 * Binds AnsimDialog's annotated fields to views found in a source view, and clears them again on
 * unbind. The constructor looks up each id with ButterKnife's required-view helpers, which throw
 * when a view is missing or has the wrong type. unbind sets every field to null so that the dialog
 * no longer holds the views.
 */
package com.galrovia.jikbang4a.app.ui.common.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galrovia.jikbang4a.R;

public class AnsimDialog_ViewBinding implements Unbinder {
  private AnsimDialog target;
  
  public AnsimDialog_ViewBinding(AnsimDialog target, View source) {
    this.target = target;
    
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close, "field 'closeButton'", ImageView.class);
    target.titleImageVIew = Utils.findRequiredViewAsType(source, R.id.title_image, "field 'titleImageVIew'", ImageView.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'btn1'", Button.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'btn2'", Button.class);
    target.mainTextView = Utils.findRequiredViewAsType(source, R.id.main_text, "field 'mainTextView'", TextView.class);
    target.subTextView = Utils.findRequiredViewAsType(source, R.id.sub_text, "field 'subTextView'", TextView.class);
    target.dividerTitle = Utils.findRequiredView(source, R.id.dividerTitle, "field 'dividerTitle'");
  }

  @Override
  public void unbind() {
    AnsimDialog target = this.target;
    // Only the first unbind succeeds; target is cleared then, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
    target.titleImageVIew = null;
    target.btn1 = null;
    target.btn2 = null;
    target.mainTextView = null;
    target.subTextView = null;
    target.dividerTitle = null;
  }
}
