/*
 * Builds the keypad for a KeypadConfig. The config's keypad type picks one of three ViewHost
 * implementations and the grid size set on a KeypadLayout, based on the layout name and a
 * screen-size group derived from the SDK level. After that, the host receives the layout through
 * canProcess and attaches its click listeners, and the config's view is made visible and kept as
 * the anchor. release() refreshes the layout and hands it to the host's onRequest.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

public class ViewModeController {
    /**
     * Stays null until a keypad type matches; a type that matches none of the three branches
     * leaves it null when canProcess is reached.
     */
    private ViewHost controller = null;
    private KeypadLayout settings = null;
    /**
     * Set only from the constructor through setAnchorView; nothing in this class reads it.
     */
    private View anchorView = null;

    public ViewModeController(Context context, KeypadConfig keypadConfig) {
        settings = new KeypadLayout(context);
        String layoutName = settings.getLayoutName();
        // NFilterKeypad always gets 11 as the first grid value. The second is 4 for one layout
        // name; otherwise it is chosen by size group below.
        if (keypadConfig.getKeypadType() == 6868156910171058480L) {
            NFilterLOG.log(SafeCipher.xorUnscramble(""), BooleanFileStore.xorUnscramble(""));
            controller = new NFilterKeypad(context, keypadConfig);

            if (layoutName.equals(SafeCipher.xorUnscramble(""))) {
                settings.setGridSize(11, 4);

            } else {
                // getScreenSizeGroup maps the SDK level to a group number. Group 3 with its
                // matching name gives (11, 5), group 4 with its name gives (11, 9), and every
                // other case falls back to (11, 5).
                int sdkVal = NFilterUtils.getScreenSizeGroup(Build.VERSION.SDK_INT);
                NFilterLOG.log(BooleanFileStore.xorUnscramble(""), SafeCipher.xorUnscramble("") + sdkVal);
                if ((sdkVal == 3) && settings.getLayoutName().equals(BooleanFileStore.xorUnscramble(""))) {
                    settings.setGridSize(11, 5);
                } else if ((sdkVal == 4) && settings.getLayoutName().equals(SafeCipher.xorUnscramble(""))) {
                    settings.setGridSize(11, 9);
                } else {
                    settings.setGridSize(11, 5);
                }
            }
        } else if (keypadConfig.getKeypadType() == -2516352365369848050L) {
            NFilterLOG.log(BooleanFileStore.xorUnscramble(""), SafeCipher.xorUnscramble(""));
            controller = new ShuffledKeypad(context, keypadConfig);

            // The shuffled and button keypads follow the same rule: (3, 8) only for size group 4
            // with the matching layout name, and (3, 4) otherwise.
            int sdkVal = NFilterUtils.getScreenSizeGroup(Build.VERSION.SDK_INT);
            NFilterLOG.log(BooleanFileStore.xorUnscramble(""), SafeCipher.xorUnscramble("") + sdkVal);
            if ((sdkVal == 4) && settings.getLayoutName().equals(BooleanFileStore.xorUnscramble(""))) {
                settings.setGridSize(3, 8);
            } else {
                settings.setGridSize(3, 4);
            }
        } else if (keypadConfig.getKeypadType() == -2515736638855147762L) {
            NFilterLOG.log(SafeCipher.xorUnscramble(""), BooleanFileStore.xorUnscramble(""));
            controller = new ButtonPanel(context, keypadConfig);

            int sdkVal = NFilterUtils.getScreenSizeGroup(Build.VERSION.SDK_INT);
            if ((sdkVal == 4) && settings.getLayoutName().equals(SafeCipher.xorUnscramble(""))) {
                settings.setGridSize(3, 8);
            } else {
                settings.setGridSize(3, 4);
            }
        }
        // The order is fixed: the host gets its grid settings first, then it adds its listeners,
        // and then the view is shown.
        controller.canProcess(settings);
        controller.addClickListener();
        keypadConfig.getView().setVisibility(View.VISIBLE);
        this.setAnchorView(keypadConfig.getView());
    }

    private void setAnchorView(View view) {
        this.anchorView = view;
    }


    /**
     * Does nothing when no host was created. Otherwise the layout is refreshed before it is passed
     * to onRequest, so the host receives the refreshed state.
     */
    public void release() {
        if (controller != null) {
            NFilterLOG.log(this.getClass().getName() + SafeCipher.xorUnscramble(""), BooleanFileStore.xorUnscramble(""));
            settings.refresh();
            controller.onRequest(settings);
        }
    }


}
