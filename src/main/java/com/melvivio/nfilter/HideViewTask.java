package com.melvivio.nfilter;

public class HideViewTask implements Runnable
{
    public final ViewHost owner;
    
    public HideViewTask(final ViewHost owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        this.owner.config.getTargetView().setVisibility(8);
    }
}
