package com.melvivio.nfilter.util;

import android.view.LayoutInflater;
import android.view.WindowManager;

import com.melvivio.nfilter.KeypadConfig;
import com.melvivio.nfilter.KeypadLayoutController;
import com.melvivio.nfilter.KeypadPopup;
import com.melvivio.nfilter.SecureContextWrapper;
import com.melvivio.nfilter.SecureWindowManager;

public class SecurityHelper {
    public static Object wrapService(Object service, String serviceName) {
        return wrapServiceOrInflater(service, serviceName, false);
    }


    public static Object wrapServiceOrInflater(Object base, String name, boolean cloneLayoutInflater) {
        if (KeypadConfig.decode("").equals(name)) {
            NFilterLOG.log(KeypadLayoutController.xorDecode(""), KeypadConfig.decode(""));
            boolean isNFilterActivityContext = false;
            StackTraceElement[] stList = Thread.currentThread().getStackTrace();
            // Only wrap the window manager when a keypad popup is on the call stack
            for (StackTraceElement stElem : stList) {
                try {
                    if (KeypadPopup.class.isAssignableFrom(Class.forName(stElem
                            .getClassName()))) {
                        isNFilterActivityContext = true;
                    }
                } catch (ClassNotFoundException e) {
                }
            }

            if (isNFilterActivityContext) {
                base = new SecureWindowManager((WindowManager) base);
            }
        } else if (KeypadLayoutController.xorDecode(""
        ).equals(name) && cloneLayoutInflater) {
            NFilterLOG.log(KeypadConfig.decode(""
                    ), KeypadLayoutController.xorDecode(""
                            ));
            LayoutInflater inflater = (LayoutInflater) base;
            base = inflater.cloneInContext(new SecureContextWrapper(inflater.getContext(), true, true));
        }
        return base;
    }

    public static String xorDecode(String input) {
        int n = input.length();
        char[] r = new char[n];
        n--;
        int i = n;
        while (i >= 0) {
            char ch = input.charAt(i);
            r[i] = (char) (ch ^ 0x11);
            i--;
            if (i < 0) break;
            ch = input.charAt(i);
            r[i] = (char) (ch ^ 0x67);
            i--;
        }
        return new String(r);
    }

    /* The scrambled texts are not in the sources: the text is handed back as it is, nothing is decoded. */
    public static String decodeString(String str) {
        return str;
    }

    /* The scrambled texts are not in the sources: the text is handed back as it is, nothing is decoded. */
    public static String decode(String str) {
        return str;
    }
}
