package com.melvivio.nfilter;

import android.view.View;

public class LongPressListener2 implements View.OnLongClickListener {
    public final NFilterKeypad owner;

    public LongPressListener2(NFilterKeypad owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.handler.removeMessages(0);
        owner.handler.sendEmptyMessage(0);
        return true;
    }
}
