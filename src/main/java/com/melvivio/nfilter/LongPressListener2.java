package com.melvivio.nfilter;

import android.view.View;

public class LongPressListener2 implements View.OnLongClickListener {
    public final MenuController owner;

    public LongPressListener2(MenuController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        owner.handler.removeMessages(0);
        owner.handler.sendEmptyMessage(0);
        return true;
    }
}
