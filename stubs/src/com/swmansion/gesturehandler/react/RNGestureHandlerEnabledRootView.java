// Stand-in for react-native-gesture-handler's root view, known to the code only by the obfuscated name
// com.swmansion.gesturehandler.react.f_2 (its gesture-enabled ReactRootView); a ReactRootView.
package com.swmansion.gesturehandler.react;

import android.content.Context;

import com.facebook.react.ReactRootView;

public class f_2 extends ReactRootView {
    public f_2(Context context) {
        super(context);
    }
}
