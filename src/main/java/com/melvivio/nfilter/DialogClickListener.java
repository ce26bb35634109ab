package com.melvivio.nfilter;

import android.content.DialogInterface;

public class DialogClickListener implements DialogInterface.OnClickListener
{
    public final DialogHost owner;
    
    public DialogClickListener(final DialogHost owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
    }
}
