// Stand-in for React Native's com.facebook.react.views.scroll.ReactScrollView: the native view of a JavaScript ScrollView.
package com.facebook.react.views.scroll;

import android.content.Context;
import android.widget.ScrollView;

public class ReactScrollView extends ScrollView {
    public ReactScrollView(Context context) {
        super(context);
    }
}
