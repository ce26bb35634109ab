/*
 * Handles a click on a character view at a fixed grid position by building a dialog for that view
 * and showing it with a parameter map. The map holds the row and column as decimal strings, for
 * example row 2 becomes "2", plus three further fixed entries; entries whose decoded keys are
 * equal overwrite each other in the HashMap.
 */
package com.melvivio.nfilter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class CharClickListener implements View.OnClickListener {
    public final NFilterChar charView;
    public final int row;
    public final int column;

    public CharClickListener(NFilterChar nFilterChar, int row, int column) {
        this.charView = nFilterChar;
        this.row = row;
        this.column = column;
    }

    @Override
    public void onClick(View view) {
        NFilterDialog dialog = new NFilterDialog(this.charView, NFilterChar.getPackageNameOf(this.charView));
        Map map = new HashMap<>();
        map.put(MessageTexts.decodeString(""), "" + this.row);
        map.put(SafeCipher.xorUnscramble(""), "" + this.column);
        map.put(MessageTexts.decodeString(""), SafeCipher.xorUnscramble(""));
        map.put(MessageTexts.decodeString(""), SafeCipher.xorUnscramble(""));
        map.put(MessageTexts.decodeString(""), SafeCipher.xorUnscramble(""));
        dialog.showDialog(map);
    }
}
