/*
 * On click, opens an NFilterDialog for the owning NFilterNum and its host package and shows it
 * with a map holding the two integers given at construction as decimal strings, plus three fixed
 * entries.
 */
package com.melvivio.nfilter;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class SendEventClickListener implements View.OnClickListener {
    public final NFilterNum nfilterNum;
    public final int firstValue;
    public final int secondValue;

    public SendEventClickListener(NFilterNum num, int first, int second) {
        nfilterNum = num;
        firstValue = first;
        secondValue = second;
    }

    @Override
    public void onClick(View view) {
        NFilterDialog dialog = new NFilterDialog(nfilterNum, NFilterNum.getHostPackage(nfilterNum));
        // Keys come from decoded constants; if two decode to the same key, the later put replaces
        // the earlier value in the HashMap.
        Map<String, String> map = new HashMap<String, String>() ;
        map.put(AppSecurityGuard.decodeString(""), firstValue + "");
        map.put(AttributeNames.xorDecode(""), secondValue + "");
        map.put(AppSecurityGuard.decodeString(""), AttributeNames.xorDecode(""));
        map.put(AppSecurityGuard.decodeString(""), AttributeNames.xorDecode(""));
        map.put(AppSecurityGuard.decodeString(""), AttributeNames.xorDecode(""));
        dialog.showDialog(map);
    }
}
