// Stand-in for com.github.a.a.a_2, an obfuscated helper (no library is sure behind the name): a(bundle) gives the
// bundle's keys (none for a null bundle).
package com.github.a.a;

import android.os.Bundle;

import java.util.Collections;
import java.util.Set;

public final class a_2 {
    private a_2() {
    }

    public static Set<String> a(Bundle bundle) {
        return bundle == null ? Collections.<String>emptySet() : bundle.keySet();
    }
}
