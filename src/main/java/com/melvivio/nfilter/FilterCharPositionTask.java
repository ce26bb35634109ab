/*
 * Runnable that reads the pending view's position in its window and passes the vertical
 * coordinate, with the layout helper's key width, to the keypad's applyPopupLayout.
 */
package com.melvivio.nfilter;

import com.melvivio.nfilter.command.view.NFilterTO;

public class FilterCharPositionTask implements Runnable
{
  public final NFilterChar filterChar;
  
  public FilterCharPositionTask(NFilterChar filterChar)
  {
    this.filterChar = filterChar;
  }
  
  @Override
  public void run()
  {
    int[] location = new int[2];
    NFilterChar.getPendingView(this.filterChar).getLocationInWindow(location);
    NFilterChar.getKeypad(this.filterChar).applyPopupLayout(NFilterTO.xorDecode(""), NFilterChar.getLayoutHelper(this.filterChar).getKeyWidth(), location[1]);
  }
}
