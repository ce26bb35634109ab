/*
 * Assigns every bound view field of AltatecDialog by looking its id up in the source view with a
 * required, type-checked lookup, and clears those fields again in unbind. The constructor does all
 * lookups at once, so a single missing id or wrong view type fails the whole bind. unbind may run
 * only once per instance: it drops its target reference first and then sets every field to null,
 * so the dialog's row views read after unbind are null.
 */
package com.galrovia.jikbang4a.app.ui.common.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.galrovia.jikbang4a.R;

import me.grantland.widget.AutofitTextView;

/**
 * Fills AltatecDialog's bound view fields from the inflated content. Ids must exist in both dialog
 * layouts.
 */
public class AltatecDialog_ViewBinding implements Unbinder {
  private AltatecDialog target;

  /**
   * source is the view tree that is searched. Each lookup throws if the id is absent or the view
   * is not of the named class, and the quoted field name appears in the error message.
   */
  public AltatecDialog_ViewBinding(AltatecDialog target, View source) {
    this.target = target;

    target.layoutMessageText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_message_text, "field 'layoutMessageText'", LinearLayout.class);
    target.txtMessage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.message_text, "field 'txtMessage'", AutofitTextView.class);
    target.ansimInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ansim_info, "field 'ansimInfo'", LinearLayout.class);
    target.layout1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
    target.layout2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", LinearLayout.class);
    target.layout3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", LinearLayout.class);
    target.layout4 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout4, "field 'layout4'", LinearLayout.class);
    target.txt1 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout1_txt, "field 'txt1'", AutofitTextView.class);
    target.txt2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout2_txt, "field 'txt2'", AutofitTextView.class);
    target.txt3 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout3_txt, "field 'txt3'", AutofitTextView.class);
    target.txt4 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout4_txt, "field 'txt4'", AutofitTextView.class);
    target.bannerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerView'", ImageView.class);
  }

  @Override
  public void unbind() {
    AltatecDialog target = this.target;
    // A second call finds target already null and throws, so the fields cannot be cleared twice
    // through one binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutMessageText = null;
    target.txtMessage = null;
    target.ansimInfo = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout4 = null;
    target.txt1 = null;
    target.txt2 = null;
    target.txt3 = null;
    target.txt4 = null;
    target.bannerView = null;
  }
}
