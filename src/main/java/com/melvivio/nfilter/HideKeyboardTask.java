/*
 * Runnable that hides the soft keyboard tied to the second edit text's window, getting the input
 * method service through the layout's activity.
 */
package com.melvivio.nfilter;

import android.view.inputmethod.InputMethodManager;

public class HideKeyboardTask implements Runnable
{
  public final SecureInputLayout2 inputHost;
  
  public HideKeyboardTask(SecureInputLayout2 inputLayout)
  {
    this.inputHost = inputLayout;
  }
  
  @Override
  public void run()
  {
    ((InputMethodManager)SecureInputLayout2.getActivity(this.inputHost).getSystemService(SafeCipher.xorUnscramble(""))).hideSoftInputFromWindow(this.inputHost.secondEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }
}
