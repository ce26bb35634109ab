/*
 * Reads the root view's position in its window and asks the keypad view to lay itself out with a
 * message, the helper's layout mode and that view's top y coordinate.
 */
package com.melvivio.nfilter;

public class LocationRunnable implements Runnable
{
    public final NFilterSerialNum owner;
    
    public LocationRunnable(final NFilterSerialNum owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        final int[] location = new int[2];
        NFilterSerialNum.getRootView(this.owner).getLocationInWindow(location);
        NFilterSerialNum.getKeypadView(this.owner).layoutWithMessage(StringDecoder.decode(""), NFilterSerialNum.getKeyboardHelper(this.owner).getLayoutMode(), location[1]);
    }
}
