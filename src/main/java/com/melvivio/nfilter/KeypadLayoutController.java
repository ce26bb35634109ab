/*
 * Builds and sizes a keypad layout from a KeypadConfig, picks one of four ViewHost implementations
 * by the config's keypad type, and sets the grid size. Width comes from a screen percentage first,
 * then a fixed width, then the layout's default. Grid size depends on the layout name, the screen
 * size group, and the sum of the layout's height and width. After setup the controller is bound to
 * the layout, its click listeners are added, and the target view is shown. pause, refresh and
 * destroy delegate to that controller.
 */
package com.melvivio.nfilter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

public class KeypadLayoutController {
    public Context context;
    public ViewHost controller = null;
    public KeypadLayout keypad = null;
    public KeypadConfig config = null;

    /**
     * All setup happens here. config must be non-null. When a width percent is set, the target
     * view's layout params must be RelativeLayout.LayoutParams, or the cast throws
     * ClassCastException.
     */
    public KeypadLayoutController(Context context, KeypadConfig keypadConfig) {
        initialize(context, keypadConfig);
    }

    /**
     * Runs after the controller is released. From then on, pause and refresh do nothing because
     * controller is null.
     */
    private void clearReferences() {
        this.controller = null;
        this.context = null;
        this.config = null;
        this.keypad = null;
    }

    private void initialize(Context context, KeypadConfig keypadConfig) {
        this.config = keypadConfig;
        this.context = context;
        int widthPercent = this.config.getWidthPercent();
        int leftMargin = this.config.getLeftMargin();
        int rightMargin = this.config.getRightMargin();
        int bottomMargin = this.config.getBottomMargin();
        int[] alignRules = this.config.getAlignRules();
        if (widthPercent != 0) {
            // For example, a first screen dimension of 1080 at 90 percent gives 1080 * 90 / 100 =
            // 972.0, truncated to 972 pixels.
            int width = (int) ((float) NFilterUtils.getScreenSize(this.context)[0] * widthPercent / 100.0f);
            this.keypad = new KeypadLayout(this.context, width);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.config.getTargetView().getLayoutParams();
            layoutParams.width = width;
            // A zero margin means the existing margin is kept, so this path cannot set a margin to
            // 0.
            if (leftMargin != 0) {
                layoutParams.leftMargin = leftMargin;
            }
            if (rightMargin != 0) {
                layoutParams.rightMargin = rightMargin;
            }
            if (bottomMargin != 0) {
                layoutParams.bottomMargin = bottomMargin;
            }
            if (alignRules != null) {
                for (int i = 0; i < alignRules.length; i++) {
                    // -1 is RelativeLayout.TRUE, so each verb in alignRules anchors the view
                    // relative to its parent.
                    layoutParams.addRule(alignRules[i], -1);
                }
            }
            this.config.getTargetView().setLayoutParams(layoutParams);
        } else if (keypadConfig.getFixedWidth() > 0.0f) {
            if (keypadConfig.isActivityMode()) {
                this.keypad = new KeypadLayout(context, true, keypadConfig.getFixedWidth(), true);
            } else {
                this.keypad = new KeypadLayout(context, true, keypadConfig.getFixedWidth(), false);
            }
        } else {
            this.keypad = new KeypadLayout(this.context);
        }
        String layoutName = this.keypad.getLayoutName();
        // This sum, not a true height, is compared with 2080 below. For example, 1200 + 1000 =
        // 2200 passes the check.
        int height = this.keypad.getHeight() + this.keypad.getWidth();
        NFilterLOG.log(NFilterTO.xorDecode(""), NFilterTO.xorDecode("") + height);
        this.config.setLabel(NFilterTO.xorDecode(""));
        // The config's keypad type must match one of the four codes tested. Otherwise controller
        // stays null and the calls after the branches fail.
        if (this.config.getKeypadType() == 6868156910171058480L) {
            NFilterLOG.log(NFilterTO.xorDecode(""), NFilterTO.xorDecode(""));
            this.controller = new SecureKeypad(this.context, this.config);
            if (layoutName.equals(NFilterTO.xorDecode(""))) {
                this.keypad.setGridSize(11, 4);
            } else {
                int screenSizeGroup = NFilterUtils.getScreenSizeGroup(Build.VERSION.SDK_INT);
                NFilterLOG.log(NFilterTO.xorDecode(""), NFilterTO.xorDecode("") + screenSizeGroup);
                // Screen size groups 3 to 5 get the larger grid. The two conditions test
                // layoutName against separately decoded names, and only the first can double the
                // grid, when the config is not compact and the sum exceeds 2080. For example, 11
                // by 6 becomes 22 by 12.
                if ((screenSizeGroup == 3 || screenSizeGroup == 4 || screenSizeGroup == 5) && layoutName.equals(NFilterTO.xorDecode(""))) {
                    NFilterLOG.log(NFilterTO.xorDecode(""), NFilterTO.xorDecode(""));
                    this.keypad.setGridSize(11, 6);
                    if (!this.config.isCompact() && height > 2080) {
                        this.keypad.setGridSize(22, 12);
                    }
                    // Key display is switched off in both large-screen cases of this branch, but
                    // not in the default case.
                    this.config.setShowKeys(false);
                } else if ((screenSizeGroup == 3 || screenSizeGroup == 4 || screenSizeGroup == 5) && layoutName.equals(NFilterTO.xorDecode(""))) {
                    NFilterLOG.log(NFilterTO.xorDecode(""), NFilterTO.xorDecode(""));
                    this.keypad.setGridSize(11, 6);
                    this.config.setShowKeys(false);
                } else {
                    NFilterLOG.log(NFilterTO.xorDecode(""), NFilterTO.xorDecode(""));
                    this.keypad.setGridSize(11, 5);
                }
            }
        } else if (this.config.getKeypadType() == -2516352365369848050L) {
            NFilterLOG.log(NFilterTO.xorDecode(""), NFilterTO.xorDecode(""));
            this.controller = new KeypadPanel(this.context, this.config);
            int screenSizeGroup = NFilterUtils.getScreenSizeGroup(Build.VERSION.SDK_INT);
            NFilterLOG.log(NFilterTO.xorDecode(""), NFilterTO.xorDecode("") + screenSizeGroup);
            // This branch follows the same pattern as the others: groups 3 to 5 with the first
            // layout name get 3 by 5, doubled to 6 by 10 for a non-compact layout above 2080.
            if ((screenSizeGroup == 3 || screenSizeGroup == 4 || screenSizeGroup == 5) && layoutName.equals(NFilterTO.xorDecode(""))) {
                this.keypad.setGridSize(3, 5);
                if (!this.config.isCompact() && height > 2080) {
                    this.keypad.setGridSize(6, 10);
                }
            } else if ((screenSizeGroup == 3 || screenSizeGroup == 4 || screenSizeGroup == 5) && layoutName.equals(NFilterTO.xorDecode(""))) {
                this.keypad.setGridSize(3, 5);
            } else {
                this.keypad.setGridSize(3, 4);
            }
        } else if (this.config.getKeypadType() == -2515736638855147762L) {
            NFilterLOG.log(NFilterTO.xorDecode(""), NFilterTO.xorDecode(""));
            this.controller = new KeyboardHandler(this.context, this.config);
            int screenSizeGroup = NFilterUtils.getScreenSizeGroup(Build.VERSION.SDK_INT);
            if ((screenSizeGroup == 3 || screenSizeGroup == 4 || screenSizeGroup == 5) && layoutName.equals(NFilterTO.xorDecode(""))) {
                this.keypad.setGridSize(4, 5);
                if (!this.config.isCompact() && height > 2080) {
                    this.keypad.setGridSize(8, 10);
                }
            } else if ((screenSizeGroup == 3 || screenSizeGroup == 4 || screenSizeGroup == 5) && layoutName.equals(NFilterTO.xorDecode(""))) {
                this.keypad.setGridSize(4, 5);
            } else {
                this.keypad.setGridSize(4, 4);
            }
        } else if (this.config.getKeypadType() == -5966904678378991858L) {
            NFilterLOG.log(NFilterTO.xorDecode(""), NFilterTO.xorDecode(""));
            this.controller = new KeypadView(this.context, this.config);
            int screenSizeGroup = NFilterUtils.getScreenSizeGroup(Build.VERSION.SDK_INT);
            NFilterLOG.log(NFilterTO.xorDecode(""), NFilterTO.xorDecode("") + screenSizeGroup);
            if ((screenSizeGroup == 3 || screenSizeGroup == 4 || screenSizeGroup == 5) && layoutName.equals(NFilterTO.xorDecode(""))) {
                this.keypad.setGridSize(3, 5);
                if (!this.config.isCompact() && height > 2080) {
                    this.keypad.setGridSize(6, 10);
                }
            } else if ((screenSizeGroup == 3 || screenSizeGroup == 4 || screenSizeGroup == 5) && layoutName.equals(NFilterTO.xorDecode(""))) {
                this.keypad.setGridSize(3, 5);
            } else {
                this.keypad.setGridSize(3, 4);
            }
        }
        // The layout must be bound before addClickListener runs, and the target view is made
        // visible only once both steps are done.
        this.controller.canProcess(this.keypad);
        this.controller.addClickListener();
        this.config.getTargetView().setVisibility(View.VISIBLE);
    }

    /**
     * Forwards to the controller's onStart. Does nothing after destroy.
     */
    public void pause() {
        if (this.controller != null) {
            this.controller.onStart();
        }
    }

    /**
     * Only hides the target view. The controller and layout stay alive.
     */
    public void dismiss() {
        this.config.getTargetView().setVisibility(View.GONE);
    }

    public void destroy() {
        if (this.controller != null) {
            // The controller is released while references are still set, and only then is
            // everything cleared.
            this.controller.release();
        }
        clearReferences();
    }

    public void refresh() {
        if (this.controller != null) {
            // The layout is refreshed first, then passed to the controller's onRequest so it works
            // on the updated layout.
            this.keypad.refresh();
            this.controller.onRequest(this.keypad);
        }
    }

    // Decodes from the end, alternating the xor key between 0x49 and 0x4e
    public static String xorDecode(String encoded) {
        int key = 0x49;
        int keyAlt = 0x4e;
        int len = encoded.length();
        char[] decoded = new char[len];
        // Each pass handles two characters, through the loop's own decrement plus the one inside.
        // For length 3, index 2 gets 0x49, index 1 gets 0x4e, and index 0 gets 0x49.
        for (int i = len - 1; i >= 0; i = i - 1) {
            decoded[i] = (char) (encoded.charAt(i) ^ key);
            i--;
            // Stops an odd-length string from reading index -1.
            if (i < 0) break;
            decoded[i] = (char) (encoded.charAt(i) ^ keyAlt);
        }
        return new String(decoded);
    }

    /* The scrambled texts are not in the sources: the text is handed back as it is, nothing is decoded. */
    public static String decode(String str) {
        return str;
    }
}
