/*
 * Carries the parent result, the quick menu layout and two flags, both false until set, which
 * AptDetailQuickMenuHolder reads on bind to choose the buttons and to hide the row when neither is
 * set.
 */
package com.galrovia.jikbang4a.app.activity.apt.detail;

import com.galrovia.jikbang4a.R;
import com.altatec.apis.model.PropAptsIdResult;

public class AptDetailQuickMenuItem extends BaseAptDetailItem {
    private boolean is360Menu;
    private boolean isdanjiMenu;

    public AptDetailQuickMenuItem(PropAptsIdResult parentItem) {
        super(parentItem, R.layout.item_apt_detail_quick_menu);
    }

    public boolean is360Menu() {
        return is360Menu;
    }

    public void set360Menu(boolean is360Menu) {
        this.is360Menu = is360Menu;
    }

    public boolean isdanjiMenu() {
        return isdanjiMenu;
    }

    public void setdanjiMenu(boolean isdanjiMenu) {
        this.isdanjiMenu = isdanjiMenu;
    }
}
