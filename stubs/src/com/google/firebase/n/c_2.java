// Stand-in for com.google.firebase.n.c_2, an obfuscated name of Firebase Dynamic Links' PendingDynamicLinkData:
// a() is the deep link.
package com.google.firebase.n;

import android.net.Uri;

public class c_2 {
    private final Uri link;

    c_2(Uri link) {
        this.link = link;
    }

    public Uri a() {
        return link;
    }
}
