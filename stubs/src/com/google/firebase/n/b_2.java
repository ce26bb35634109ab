// Stand-in for com.google.firebase.n.b_2, an obfuscated name of Firebase Dynamic Links' FirebaseDynamicLinks:
// d() = getInstance(), b(intent) = getDynamicLink(intent). The link an intent carries is the deep link in its data
// URI's "link" query parameter (how a dynamic link wraps it); an intent without one gives null, as for an app opened
// from the launcher.
package com.google.firebase.n;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public static b_2 d() {
        return INSTANCE;
    }

    public Task<c_2> b(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        String link = null;
        if (data != null && data.isHierarchical()) {
            link = data.getQueryParameter("link");
        }
        return Task.forResult(link == null ? null : new c_2(Uri.parse(link)));
    }
}
