package com.melvivio.nfilter;

import android.view.View;

public class MenuClickListener implements View.OnClickListener {
    public final MenuController menu;

    public MenuClickListener(MenuController menuController) {
        this.menu = menuController;
    }

    @Override
    public void onClick(View view) {
        MenuController.dispatchStatic(this.menu, 7265331176354107495L);
    }
}
