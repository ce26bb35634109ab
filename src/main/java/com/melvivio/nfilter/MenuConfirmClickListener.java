package com.melvivio.nfilter;

import android.view.View;

public class MenuConfirmClickListener implements View.OnClickListener {
    public final MenuController menu;

    public MenuConfirmClickListener(MenuController menuController) {
        this.menu = menuController;
    }

    @Override
    public void onClick(View view) {
        MenuController.changeStateStatic(this.menu, -339311549335331991L);
    }
}
