// Stand-in for org.apache.commons.lang3.a.a_2, an obfuscated name of commons-lang3's math.NumberUtils whose members are
// not sure by name, read from the callers: d(s) = whether s is all digits (an id), a(s, default) = s as an int or the
// default, a(s) = s as an int or 0. They hand on to the served NumberUtils.
package org.apache.commons.lang3.a;

import org.apache.commons.lang3.math.NumberUtils;

public final class a_2 {
    private a_2() {
    }

    public static boolean d(String s) {
        return NumberUtils.isDigits(s);
    }

    public static int a(String s, int defaultValue) {
        return NumberUtils.toInt(s, defaultValue);
    }

    public static int a(String s) {
        return NumberUtils.toInt(s);
    }
}
