/*
 * Keeps one process-wide broadcast receiver that tracks headset connection state, as its field
 * names it, from an int extra of a filtered broadcast. getInstance builds it with the first
 * context given, register subscribes it through that context, onReceive updates headsetConnected,
 * and unregister detaches it and clears the shared instance so the next getInstance builds a new
 * one.
 */
package com.melvivio.nfilter.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.melvivio.nfilter.AppSecurityGuard;
import com.melvivio.nfilter.SecureKeypadController;

public class HeadSetIntentReceiver extends BroadcastReceiver {
    private static HeadSetIntentReceiver headSetIntentFilter;
    private Context context;
    private boolean enabled = false;
    private boolean headsetConnected = false;

    private HeadSetIntentReceiver() {
    }

    private HeadSetIntentReceiver(Context context) {
        this.context = context;
    }

    /**
     * Contexts passed after the first are ignored until unregister clears the instance.
     */
    public static synchronized HeadSetIntentReceiver getInstance(Context context) {
        if (headSetIntentFilter == null) {
            headSetIntentFilter = new HeadSetIntentReceiver(context);
        }
        return headSetIntentFilter;
    }

    public void register() {
        IntentFilter intentFilter = new IntentFilter(
                AppSecurityGuard.decodeString(""));
        context.registerReceiver(this, intentFilter);
    }

    public boolean isHeadsetConnected() {
        return headsetConnected;
    }

    /**
     * Exceptions from unregisterReceiver, for example when it was never registered, are swallowed.
     * Afterwards this object has no context, so later registration must use a fresh getInstance
     * result.
     */
    public void unregister() {
        try{
            if(context!=null)
                context.unregisterReceiver(this);
        }catch(Exception e){
        }
        headsetConnected = false;
        headSetIntentFilter=null;
        context=null;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals(SecureKeypadController.decodeString(""))) {

            String decode_token_final = "";

            int onState = intent.getIntExtra(
                    AppSecurityGuard.decodeString(decode_token_final), -1);

            // Only 0 and 1 change the state; the default -1 for a missing extra, or any other
            // value, keeps the previous state.
            switch (onState) {
                case 0:
                    headsetConnected = false;

                    break;
                case 1:
                    headsetConnected = true;

                    break;
                default:
                    break;
            }

        }
    }
}
