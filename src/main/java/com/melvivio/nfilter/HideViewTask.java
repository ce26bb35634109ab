/*
 * When run, sets the ViewHost config's target view to GONE, hiding it and freeing its layout
 * space.
 */
package com.melvivio.nfilter;

import android.view.View;

public class HideViewTask implements Runnable
{
    public final ViewHost owner;
    
    public HideViewTask(final ViewHost owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        this.owner.config.getTargetView().setVisibility(View.GONE);
    }
}
