// Stand-in for react-native-gesture-handler's root view, com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView
// (its gesture-enabled ReactRootView); a ReactRootView.
package com.swmansion.gesturehandler.react;

import android.content.Context;

import com.facebook.react.ReactRootView;

public class RNGestureHandlerEnabledRootView extends ReactRootView {
    public RNGestureHandlerEnabledRootView(Context context) {
        super(context);
    }
}
