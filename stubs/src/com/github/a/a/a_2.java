// Stand-in for com.github.a.a.a_2, an obfuscated helper (no library is sure behind the name): a(bundle) gives the
// bundle's keys (none for a null bundle); a(jsonObject) gives the JSON object's keys (PushIntent reads its extras so).
package com.github.a.a;

import android.os.Bundle;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Set;

public final class a_2 {
    private a_2() {
    }

    public static Set<String> a(Bundle bundle) {
        return bundle == null ? Collections.<String>emptySet() : bundle.keySet();
    }

    public static Set<String> a(JsonObject jsonObject) {
        return jsonObject == null ? Collections.<String>emptySet() : jsonObject.keySet();
    }
}
