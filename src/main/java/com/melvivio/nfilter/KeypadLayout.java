/*
 * Computes the pixel geometry of a keypad grid from the device screen, orientation and density:
 * the row height (cellSize), half of it, and the width of one key. Every constructor ends in init,
 * which reads the orientation, reloads width and height from the screen unless fixedSize is set,
 * and records layoutName, dpi and density. The cell and key values stay 0 until setGridSize
 * supplies non-zero rows and columns and updateLayout divides the stored width and height by them.
 * setName, setNameAndMode and refresh repeat init and then updateLayout, so they also overwrite
 * width and height unless fixedSize is true.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

public class KeypadLayout {
    /**
     * Holds the context only when it is an Activity; otherwise null, and every screen lookup then
     * falls back to the plain context field.
     */
    private Activity activity = null;
    /**
     * Stays null in the constructor branch that casts to Activity, so the code checks the activity
     * field before it touches this one.
     */
    private Context context = null;
    private String name;
    /**
     * Width and height in pixels, read by computeCellSize and both key-width calculations.
     */
    private int width = 0;
    private int height = 0;
    private int rowCount = 0;
    private int columnCount = 0;
    private int defaultSize = 50;
    private float density = 1.0F;
    private int dpi = 0;
    /**
     * Row height in pixels, computed from height and rowCount.
     */
    private int cellSize = 0;
    private int keyWidth = 0;
    private int halfCellSize = 0;
    /**
     * Set from the resource configuration in init and compared with landscape to pick the
     * key-width formula.
     */
    public int orientation;
    public int landscape;
    public int mode;
    private int type = 0;
    /**
     * When true, init keeps the width and height given to the constructor instead of reloading
     * them from the screen.
     */
    private boolean fixedSize = false;
    private String layoutName = "";
    /**
     * A non-zero value replaces the screen height in loadScreenSize.
     */
    private int heightOverride = 0;
    /**
     * Gap in dp, turned into pixels and taken off each key in computeAdjustedKeyWidth.
     */
    private int padding = 10;

    /**
     * Recomputes cell and key sizes from the current width, height and grid; with either count at
     * 0 it does nothing, so the earlier values remain and no division by zero occurs.
     */
    private void updateLayout() {
        if (this.rowCount != 0) {
            if (this.columnCount != 0) {
                // Cell size must come first, since halfCellSize below is derived from it.
                this.cellSize = this.computeCellSize();
                if (NFilterUtils.getScreenSizeGroup(Build.VERSION.SDK_INT) == 3) {
                    NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString("") + this.columnCount);
                    // In landscape the key width depends on tablet detection and system
                    // dimensions; otherwise it is half the width split across the columns, and
                    // both screen-size groups choose this way.
                    if (this.orientation == this.landscape) {
                        this.keyWidth = this.computeAdjustedKeyWidth();
                    } else {
                        this.keyWidth = this.computeKeyWidth();
                    }
                } else if (this.orientation == this.landscape) {
                    this.keyWidth = this.computeAdjustedKeyWidth();
                } else {
                    this.keyWidth = this.computeKeyWidth();
                }

                NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString("") + this.keyWidth);
                // Integer halving: a cell of 266 gives 133, and 267 also gives 133.
                this.halfCellSize = this.cellSize / 2;
            }
        }
    }

    /**
     * Fills width and height from NFilterUtils.getScreenSize, which returns the height at index 0
     * and the width at index 1.
     */
    private void loadScreenSize() {
        int[] sizes;
        if (this.activity != null) {
            sizes = NFilterUtils.getScreenSize(this.activity);
        } else {
            sizes = NFilterUtils.getScreenSize(this.context);
        }

        // For example, a screen height of 1920 with heightOverride 600 stores 600; with
        // heightOverride 0 it stores 1920.
        this.height = this.heightOverride == 0 ? sizes[0] : this.heightOverride;
        this.width = sizes[1];
    }

    /**
     * Splits half of the width evenly across the columns; the caller must ensure columnCount is
     * non-zero.
     */
    private int computeKeyWidth() {
        int keyWidth;
        if (NFilterUtils.getScreenSizeGroup(Build.VERSION.SDK_INT) == 3) {
            // Integer division truncates at each step: 1080 / 2 / 4 gives 135.
            keyWidth = this.width / 2 / this.columnCount;
        } else {
            keyWidth = this.width / 2 / this.columnCount;
        }

        NFilterLOG.log(AppSecurityGuard.decodeString(""), NFilterTO.xorDecode("") + keyWidth);
        return keyWidth;
    }

    /**
     * Every constructor runs this, and so do refresh, setName and setNameAndMode, so orientation,
     * layoutName, dpi and density always reflect the current configuration.
     */
    private void init() {
        NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString(""));
        // 2 is the value of Configuration.ORIENTATION_LANDSCAPE, so updateLayout's comparison
        // against landscape tests for landscape.
        this.landscape = 2;
        this.mode = 1;
        if (this.activity != null) {
            this.orientation = this.activity.getResources().getConfiguration().orientation;
        } else {
            this.orientation = this.context.getResources().getConfiguration().orientation;
        }

        NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString("") + (this.orientation == Configuration.ORIENTATION_LANDSCAPE ? NFilterTO.xorDecode("") : AppSecurityGuard.decodeString("")));
        // Without fixedSize, any width and height set earlier by a constructor or by
        // adjustDimensions are replaced by the real screen size here.
        if (!this.fixedSize) {
            this.loadScreenSize();
        }

        // Runs after the size is settled so that its log lines report the final width and height.
        this.logScreenInfo();
    }

    // Mode 1 puts the longer side into the width, mode 2 into the height.
    private void adjustDimensions(int mode) {
        NFilterLOG.log(AppSecurityGuard.decodeString(""), NFilterTO.xorDecode("") + this.width + AppSecurityGuard.decodeString("") + this.height);
        // Both values are copied first, because each branch overwrites width before it computes
        // height.
        int customWidth = this.width;
        int customHeight = this.height;
        // Any mode other than 1 or 2 leaves both values unchanged.
        switch (mode) {
            case 1:
                // For example, 720 by 1280 becomes width 1280 and height 720; with equal sides,
                // nothing changes.
                this.width = customWidth > customHeight ? customWidth : customHeight;
                this.height = customWidth > customHeight ? customHeight : customWidth;
                NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString("") + this.width + NFilterTO.xorDecode("") + this.height);
                break;
            case 2:
                this.width = customWidth > customHeight ? customHeight : customWidth;
                this.height = customWidth > customHeight ? customWidth : customHeight;
                NFilterLOG.log(AppSecurityGuard.decodeString(""), NFilterTO.xorDecode("") + this.width + AppSecurityGuard.decodeString("") + this.height);
        }

        NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString("") + this.width + NFilterTO.xorDecode("") + this.height);
    }

    /**
     * Chooses the landscape key width: half the width per column in screen-size group 3 or on a
     * tablet; otherwise the width minus three system dimensions, split across the columns. In
     * every case the padding is then taken off.
     */
    private int computeAdjustedKeyWidth() {
        NFilterLOG.log(AppSecurityGuard.decodeString(""), NFilterTO.xorDecode("") + this.height + AppSecurityGuard.decodeString("") + this.width);
        NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString("") + this.columnCount + NFilterTO.xorDecode("") + this.width);
        int keyWidth;
        if (NFilterUtils.getScreenSizeGroup(Build.VERSION.SDK_INT) == 3) {
            keyWidth = this.width / 2 / this.columnCount;
        } else if (this.activity == null) {
            if (NFilterUtils.isTablet(this.context)) {
                keyWidth = this.width / 2 / this.columnCount;
            } else {
                // For example, width 1920, a system dimension of 48 and 10 columns gives (1920 -
                // 144) / 10 = 177.
                keyWidth = (this.width - this.getSystemDimension() * 3) / this.columnCount;
            }
        } else if (NFilterUtils.isTablet(this.activity)) {
            keyWidth = this.width / 2 / this.columnCount;
        } else {
            keyWidth = (this.width - this.getSystemDimension() * 3) / this.columnCount;
        }

        NFilterLOG.log(AppSecurityGuard.decodeString(""), NFilterTO.xorDecode("") + keyWidth);
        // The padding is converted from dp to pixels and truncated to int; if dpToPx returns 30,
        // the 177 above becomes 147.
        keyWidth -= (int)(this.activity != null ? NFilterUtils.dpToPx(this.padding, this.activity) : NFilterUtils.dpToPx(this.padding, this.context));
        return keyWidth;
    }

    /**
     * Looks up a platform dimension resource by name and returns its pixel size, or 0 when
     * getIdentifier finds no such resource.
     */
    private int getSystemDimension() {
        int dimensionPixelSize;
        if (this.activity != null) {
            int identifier = this.activity.getResources().getIdentifier(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString(""), NFilterTO.xorDecode(""));
            // getIdentifier returns 0 for a missing resource, so the 0 result keeps the
            // subtraction in computeAdjustedKeyWidth harmless.
            dimensionPixelSize = identifier > 0 ? this.activity.getResources().getDimensionPixelSize(identifier) : 0;
        } else {
            int identifier = this.context.getResources().getIdentifier(AppSecurityGuard.decodeString(""), NFilterTO.xorDecode(""), AppSecurityGuard.decodeString(""));
            dimensionPixelSize = identifier > 0 ? this.context.getResources().getDimensionPixelSize(identifier) : 0;
        }

        NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString("") + dimensionPixelSize);
        return dimensionPixelSize;
    }

    /**
     * Divides the height evenly into rows; the caller must ensure rowCount is non-zero.
     */
    private int computeCellSize() {
        // The remainder is removed before dividing: a height of 800 with 3 rows gives residue 2,
        // modHeight 798, and cellSize 266.
        int residue = this.height % this.rowCount;
        int modHeight = this.height - residue;
        int cellSize = modHeight / this.rowCount;
        NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString("") + this.height);
        NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString("") + modHeight);
        NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString("") + residue);
        NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString("") + cellSize);
        return cellSize;
    }

    /**
     * Reads the screen size class and display metrics, sets layoutName and stores dpi and density;
     * the activity and context branches differ only in where they read these values from.
     */
    private void logScreenInfo() {
        if (this.activity != null) {
            // Masking with 15 (SCREENLAYOUT_SIZE_MASK) isolates the size class: 1 small, 2 normal,
            // 3 large, 4 xlarge, 0 undefined.
            switch (this.activity.getResources().getConfiguration().screenLayout & 15) {
                case 0:
                    NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString("") + this.height + NFilterTO.xorDecode("") + this.width);
                    break;
                case 1:
                    NFilterLOG.log(AppSecurityGuard.decodeString(""), NFilterTO.xorDecode("") + this.height + AppSecurityGuard.decodeString("") + this.width);
                    break;
                case 2:
                    NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString("") + this.height + NFilterTO.xorDecode("") + this.width);
                    break;
                case 3:
                    NFilterLOG.log(AppSecurityGuard.decodeString(""), NFilterTO.xorDecode("") + this.height + AppSecurityGuard.decodeString("") + this.width);
                    break;
                case 4:
                    NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString("") + this.height + NFilterTO.xorDecode("") + this.width);
                    break;
                default:
                    NFilterLOG.log(AppSecurityGuard.decodeString(""), NFilterTO.xorDecode("") + this.height + AppSecurityGuard.decodeString("") + this.width);
            }

            // Size classes 1 to 4 each assign layoutName; any other class leaves it at its earlier
            // value.
            if ((this.activity.getResources().getConfiguration().screenLayout & 15) == 4) {
                NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString("") + this.height + NFilterTO.xorDecode("") + this.width);
                this.layoutName = AppSecurityGuard.decodeString("");
            } else if ((this.activity.getResources().getConfiguration().screenLayout & 15) == 3) {
                NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString("") + this.height + NFilterTO.xorDecode("") + this.width);
                this.layoutName = AppSecurityGuard.decodeString("");
            } else if ((this.activity.getResources().getConfiguration().screenLayout & 15) == 2) {
                NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString("") + this.height + NFilterTO.xorDecode("") + this.width);
                this.layoutName = AppSecurityGuard.decodeString("");
            } else if ((this.activity.getResources().getConfiguration().screenLayout & 15) == 1) {
                NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString("") + this.height + NFilterTO.xorDecode("") + this.width);
                this.layoutName = AppSecurityGuard.decodeString("");
            } else {
                NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString("") + this.height + NFilterTO.xorDecode("") + this.width);
            }

            // With an Activity, the metrics come from the window's default display rather than
            // from the resources.
            DisplayMetrics metrics = new DisplayMetrics();
            this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            this.dpi = metrics.densityDpi;
            this.density = metrics.density;
            // 240, 160 and 120 are the hdpi, mdpi and ldpi densities; these branches only log, and
            // dpi and density are stored the same way whichever branch runs.
            if (this.dpi == 240) {
                NFilterLOG.log(AppSecurityGuard.decodeString(""), NFilterTO.xorDecode("") + String.valueOf(this.dpi) + AppSecurityGuard.decodeString("") + String.valueOf(this.density));
            } else if (this.dpi == 160) {
                NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString("") + String.valueOf(this.dpi) + NFilterTO.xorDecode("") + String.valueOf(this.density));
            } else if (this.dpi == 120) {
                NFilterLOG.log(AppSecurityGuard.decodeString(""), NFilterTO.xorDecode("") + String.valueOf(this.dpi) + AppSecurityGuard.decodeString("") + String.valueOf(this.density));
            } else {
                NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString("") + String.valueOf(this.dpi) + NFilterTO.xorDecode("") + String.valueOf(this.density));
            }
        } else {
            // Same classification as the activity branch, but with the configuration read from the
            // plain context.
            switch (this.context.getResources().getConfiguration().screenLayout & 15) {
                case 0:
                    NFilterLOG.log(AppSecurityGuard.decodeString(""), NFilterTO.xorDecode("") + this.height + AppSecurityGuard.decodeString("") + this.width);
                    break;
                case 1:
                    NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString("") + this.height + NFilterTO.xorDecode("") + this.width);
                    break;
                case 2:
                    NFilterLOG.log(AppSecurityGuard.decodeString(""), NFilterTO.xorDecode("") + this.height + AppSecurityGuard.decodeString("") + this.width);
                    break;
                case 3:
                    NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString("") + this.height + NFilterTO.xorDecode("") + this.width);
                    break;
                case 4:
                    NFilterLOG.log(AppSecurityGuard.decodeString(""), NFilterTO.xorDecode("") + this.height + AppSecurityGuard.decodeString("") + this.width);
                    break;
                default:
                    NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString("") + this.height + NFilterTO.xorDecode("") + this.width);
            }

            if ((this.context.getResources().getConfiguration().screenLayout & 15) == 4) {
                NFilterLOG.log(AppSecurityGuard.decodeString(""), NFilterTO.xorDecode("") + this.height + AppSecurityGuard.decodeString("") + this.width);
                this.layoutName = NFilterTO.xorDecode("");
            } else if ((this.context.getResources().getConfiguration().screenLayout & 15) == 3) {
                NFilterLOG.log(AppSecurityGuard.decodeString(""), NFilterTO.xorDecode("") + this.height + AppSecurityGuard.decodeString("") + this.width);
                this.layoutName = NFilterTO.xorDecode("");
            } else if ((this.context.getResources().getConfiguration().screenLayout & 15) == 2) {
                NFilterLOG.log(AppSecurityGuard.decodeString(""), NFilterTO.xorDecode("") + this.height + AppSecurityGuard.decodeString("") + this.width);
                this.layoutName = NFilterTO.xorDecode("");
            } else if ((this.context.getResources().getConfiguration().screenLayout & 15) == 1) {
                NFilterLOG.log(AppSecurityGuard.decodeString(""), NFilterTO.xorDecode("") + this.height + AppSecurityGuard.decodeString("") + this.width);
                this.layoutName = NFilterTO.xorDecode("");
            } else {
                NFilterLOG.log(AppSecurityGuard.decodeString(""), NFilterTO.xorDecode("") + this.height + AppSecurityGuard.decodeString("") + this.width);
            }

            // Without an Activity, the metrics come from the context's resources.
            DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
            this.dpi = metrics.densityDpi;
            this.density = metrics.density;
            if (this.dpi == 240) {
                NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString("") + String.valueOf(this.dpi) + NFilterTO.xorDecode("") + String.valueOf(this.density));
            } else if (this.dpi == 160) {
                NFilterLOG.log(AppSecurityGuard.decodeString(""), NFilterTO.xorDecode("") + String.valueOf(this.dpi) + AppSecurityGuard.decodeString("") + String.valueOf(this.density));
            } else if (this.dpi == 120) {
                NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString("") + String.valueOf(this.dpi) + NFilterTO.xorDecode("") + String.valueOf(this.density));
            } else {
                NFilterLOG.log(AppSecurityGuard.decodeString(""), NFilterTO.xorDecode("") + String.valueOf(this.dpi) + AppSecurityGuard.decodeString("") + String.valueOf(this.density));
            }
        }

    }

    // Returns the screen height and the screen width scaled by the given ratio.
    private int[] computeScaledSize(float ratio) {
        int[] screenSize;
        if (this.activity != null) {
            screenSize = NFilterUtils.getScreenSize(this.activity);
        } else {
            screenSize = NFilterUtils.getScreenSize(this.context);
        }

        // The scaled width is truncated to int: 1080 at ratio 0.5 gives 540.
        int keypadWidth = (int)((float)screenSize[1] * ratio);
        return new int[]{screenSize[0], keypadWidth};
    }

    /**
     * Stays 0 until setGridSize has been called with non-zero rows and columns.
     */
    public int getCellSize() {
        return this.cellSize;
    }

    public int getHalfCellSize() {
        return this.halfCellSize;
    }

    public int getWidth() {
        return this.width;
    }

    /**
     * Already has the padding taken off when the landscape formula was used.
     */
    public int getKeyWidth() {
        return this.keyWidth;
    }

    public int getDpi() {
        return this.dpi;
    }

    /**
     * Call after a configuration change, such as rotation, to re-read the screen and recompute the
     * cell and key sizes with the current grid.
     */
    public void refresh() {
        NFilterLOG.log(AppSecurityGuard.decodeString(""), NFilterTO.xorDecode(""));
        this.init();
        this.updateLayout();
    }

    public String getLayoutName() {
        return this.layoutName;
    }

    /**
     * Stores the height override before init so that loadScreenSize already applies it on the
     * first read.
     */
    public KeypadLayout(Context context, int keyHeight) {
        this.name = NFilterTO.xorDecode("");
        NFilterLOG.log(AppSecurityGuard.decodeString(""), NFilterTO.xorDecode(""));
        this.activity = context instanceof Activity ? (Activity)context : null;
        this.context = context;
        this.heightOverride = keyHeight;
        this.init();
    }

    public void setType(int keypadType) {
        this.type = keypadType;
    }

    public void setGridSize(int rows, int columns) {
        this.rowCount = rows;
        this.columnCount = columns;
        this.updateLayout();
    }

    /**
     * Uses the full screen height and width, because no override is stored and fixedSize stays
     * false.
     */
    public KeypadLayout(Context context) {
        this.name = NFilterTO.xorDecode("");
        NFilterLOG.log(AppSecurityGuard.decodeString(""), NFilterTO.xorDecode(""));
        this.activity = context instanceof Activity ? (Activity)context : null;
        this.context = context;
        this.init();
    }

    /**
     * The boolean mode becomes fixedSize, so the size computed here only survives init when mode
     * is true.
     */
    public KeypadLayout(Context context, boolean mode, float scaleFactor, boolean isActivityContext) {
        this.name = AppSecurityGuard.decodeString("");
        NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString("") + this.width + NFilterTO.xorDecode("") + this.height + AppSecurityGuard.decodeString("") + isActivityContext);
        // When true, the context must be an Activity or the cast throws ClassCastException, and
        // the context field stays null.
        if (isActivityContext) {
            this.activity = (Activity)context;
            this.fixedSize = mode;
            int[] scaledSize = this.computeScaledSize(scaleFactor);
            // The scaled width is doubled, so a scale factor of 0.5 gives back the full screen
            // width, for example 540 * 2 = 1080.
            int scaledWidth = scaledSize[1] * 2;
            this.width = scaledWidth;
            int scaledHeight = scaledSize[0];
            this.height = scaledHeight;
        } else {
            // Starts from the full display size in pixels, which again survives init only when
            // mode is true.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            this.width = metrics.widthPixels;
            this.height = metrics.heightPixels;
            this.context = context;
            this.fixedSize = mode;
        }

        this.init();
    }

    /**
     * Re-reads the screen through init and then recomputes the cell and key sizes with the current
     * grid.
     */
    public void setName(String name) {
        NFilterLOG.log(AppSecurityGuard.decodeString(""), NFilterTO.xorDecode(""));
        NFilterLOG.log(AppSecurityGuard.decodeString(""), NFilterTO.xorDecode(""));
        this.name = name;
        this.init();
        this.updateLayout();
    }

    /**
     * Swaps width and height for dialog type 1 or 2 before init and updateLayout run.
     */
    public void setNameAndMode(String name, int dialogType) {
        NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString(""));
        NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString(""));
        this.name = name;
        switch (dialogType) {
            case 1:
                this.adjustDimensions(1);
                break;
            case 2:
                this.adjustDimensions(2);
        }

        // Unless fixedSize is true, init reloads the screen size here, so the swap above is
        // replaced by the real screen dimensions.
        this.init();
        this.updateLayout();
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * With mode false, init replaces the given width and height with the screen size.
     */
    public KeypadLayout(Context context, boolean mode, int customWidth, int customHeight) {
        this.name = AppSecurityGuard.decodeString("");
        NFilterLOG.log(NFilterTO.xorDecode(""), AppSecurityGuard.decodeString(""));
        this.activity = context instanceof Activity ? (Activity)context : null;
        this.context = context;
        this.fixedSize = mode;
        this.height = customHeight;
        this.width = customWidth;
        this.init();
    }

    /**
     * Each of these delegates without change, so every one also triggers updateLayout.
     */
    public void setRowSize(int rows, int columns) {
        setGridSize(rows, columns);
    }

    public void setKeyRatio(int rows, int columns) {
        setGridSize(rows, columns);
    }

    /**
     * Only stores the type; no layout value is recomputed.
     */
    public void setHeightMode(int keypadType) {
        setType(keypadType);
    }

    /**
     * Each delegate re-runs init and updateLayout through setName.
     */
    public void applyLayout(String name) {
        setName(name);
    }

    public void applyScreenType(String name) {
        setName(name);
    }

    /**
     * The second argument acts as the dialog type for setNameAndMode: 1 and 2 swap the sides, and
     * any other value leaves them unchanged.
     */
    public void applySizedLayout(String name, int orientation) {
        setNameAndMode(name, orientation);
    }

    public void applyOrientation(String name, int orientation) {
        setNameAndMode(name, orientation);
    }

    /**
     * Despite its name, it re-runs the full refresh for the current orientation.
     */
    public void measureLandscape() {
        refresh();
    }

    /* The device kind the layout was chosen for (its layout name). */
    public String getDeviceType() {
        return getLayoutName();
    }

    public int getDensityDpi() {
        return getDpi();
    }

    /**
     * Returns the integer densityDpi, not the float density scale.
     */
    public int getDensity() {
        return getDpi();
    }

    public int getScreenWidth() {
        return getWidth();
    }

    public int getScreenHeight() {
        return getHeight();
    }

    /**
     * These accessors all return the current height in pixels.
     */
    public int getLayoutInfo() {
        return getHeight();
    }

    public int getKeypadParams() {
        return getHeight();
    }

    public int getLayoutMode() {
        return getHeight();
    }

    public int getPopupX() {
        return getHeight();
    }

    /**
     * The key height is the row height computed in computeCellSize.
     */
    public int getKeyHeight() {
        return getCellSize();
    }

    /* The number of key cells of the grid. */
    public int getSize() {
        // The rows multiplied by the columns, for example 4 by 3 gives 12; the result is 0 before
        // setGridSize has been called.
        return this.rowCount * this.columnCount;
    }

    /**
     * Returns only the column count, not the total number of keys.
     */
    public int getCount() {
        return this.columnCount;
    }
}
