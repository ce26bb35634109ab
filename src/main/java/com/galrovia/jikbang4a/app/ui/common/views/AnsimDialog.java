/*
 * A dialog with no title bar that shows a title image, a main text, an optional sub text and up to
 * two buttons, all set through the nested Builder. The Builder's values are copied into the dialog
 * in its constructor. onCreate inflates the layout, binds the views with ButterKnife and applies
 * those values. Both buttons and the close icon share one click listener, which reports index 0, 1
 * or 2 to the callback and then closes the dialog. show() displays the dialog only when its
 * context is a BaseActivity that is not finishing.
 */
package com.galrovia.jikbang4a.app.ui.common.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galrovia.jikbang4a.R;
import com.galrovia.jikbang4a.app.ui.common.activities.BaseActivity;
import com.galrovia.jikbang4a.support.AppUtils;

public class AnsimDialog extends Dialog {
  
  /**
   * Collects the dialog's values. The constructor requires the image, the button texts and the
   * callback; the main and sub texts are optional chained setters.
   */
  public static class Builder {
    Context context;
    int titleImageResId;
    String[] buttonTexts;
    String mainText;
    String subText;
  
    private final OnButtonClickListener callback;
    
    public Builder(Context context, int titleImgResId, String[] buttonTexts, OnButtonClickListener callback) {
      this.context = context;
      this.titleImageResId = titleImgResId;
      this.buttonTexts = buttonTexts;
      this.callback = callback;
    }
    
    public Builder setMainText(String text) {
      this.mainText = text;
      return this;
    }
    
    public Builder setSubText(String text) {
      this.subText = text;
      return this;
    }
    
    public AnsimDialog build() {
      return new AnsimDialog(this);
    }
  }
  
  /**
   * Copies every Builder value. The view fields stay null until onCreate binds them, so nothing
   * may touch them before that.
   */
  private AnsimDialog(Builder builder) {
    super(builder.context, R.style.NoTitleDialog);
    context = builder.context;
    titleImageResId = builder.titleImageResId;
    buttonTexts = builder.buttonTexts;
    mainText = builder.mainText;
    subText = builder.subText;
    callback = builder.callback;
  }
  
  Context context;
  @BindView(R.id.close)
  ImageView closeButton;
  @BindView(R.id.title_image)
  ImageView titleImageVIew;
  @BindView(R.id.button1)
  Button btn1;
  @BindView(R.id.button2)
  Button btn2;
  @BindView(R.id.main_text)
  TextView mainTextView;
  @BindView(R.id.sub_text)
  TextView subTextView;
  @BindView(R.id.dividerTitle)
  View dividerTitle;
  
  int titleImageResId;
  String[] buttonTexts;
  String mainText;
  String subText;
  
  OnButtonClickListener callback;
  
  /**
   * The callback gets the index before the dialog closes, so the Builder's callback must be
   * non-null for any click to work.
   */
  private View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      switch (view.getId()) {
        case R.id.button1:
          callback.onButtonClick(0);
          dismiss();
          cancel();
          break;
        case R.id.button2:
          callback.onButtonClick(1);
          dismiss();
          cancel();
          break;
        case R.id.close:
          callback.onButtonClick(2);
          dismiss();
          cancel();
          break;
      }
    }
  };
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.dialog_ansim);
    // Binding has to follow setContentView, because the bound views are looked up in the inflated
    // layout.
    ButterKnife.bind(this);
  
    titleImageVIew.setImageResource(titleImageResId);
    btn1.setOnClickListener(clickListener);
    btn2.setOnClickListener(clickListener);
    closeButton.setOnClickListener(clickListener);
    
    // The transparent window background lets the layout's own shape show. The next line fixes the
    // width at 302 dp and lets the height wrap its content.
    getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    getWindow().setLayout(AppUtils.dpToPx(302), ViewGroup.LayoutParams.WRAP_CONTENT);
  
    // A one-element array shows only button1 and the title divider. A longer array uses its first
    // two entries and hides the divider. Index 0 is always read, so the array must not be empty. A
    // null array hides both buttons and leaves the close icon as the only control.
    if (buttonTexts != null) {
      if (buttonTexts.length == 1) {
        btn1.setText(buttonTexts[0]);
        btn1.setVisibility(View.VISIBLE);
        btn2.setVisibility(View.GONE);
        dividerTitle.setVisibility(View.VISIBLE);
      } else {
        btn1.setText(buttonTexts[0]);
        btn2.setText(buttonTexts[1]);
        btn1.setVisibility(View.VISIBLE);
        btn2.setVisibility(View.VISIBLE);
        dividerTitle.setVisibility(View.GONE);
      }
    } else {
      btn1.setVisibility(View.GONE);
      btn2.setVisibility(View.GONE);
    }
    
    // Without a main text, the text view keeps whatever the layout gives it.
    if (mainText != null) {
      mainTextView.setText(mainText);
    }
    
    if (subText != null) {
      subTextView.setVisibility(View.VISIBLE);
      subTextView.setText(subText);
    } else {
      subTextView.setVisibility(View.GONE);
    }
  }
  
  // Only shown when attached to a BaseActivity that is still running
  @Override
  public void show() {
    if (context instanceof BaseActivity && !((BaseActivity) context).isFinishing()) {
      super.show();
    }
  }
  
  public interface OnButtonClickListener {
    void onButtonClick(int index);
  }
}
