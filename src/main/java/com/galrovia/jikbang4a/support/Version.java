package com.galrovia.jikbang4a.support;

/**
 * A dotted version name such as "4.10.32". Versions compare part by part as numbers, so
 * "4.9" is older than "4.10"; a missing part counts as 0 ("4.10" equals "4.10.0"). A part that is
 * not a number (e.g. "32-beta") counts by its leading digits.
 */
public class Version implements Comparable<Version> {

    private final int[] parts;

    public Version(String version) {
        String[] names = version.trim().split("\\.");
        parts = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            parts[i] = leadingNumber(names[i]);
        }
    }

    private static int leadingNumber(String part) {
        int end = 0;
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }

    /**
     * Returns -1, 0 or 1 (callers test for exactly -1).
     */
    @Override
    public int compareTo(Version other) {
        int length = Math.max(parts.length, other.parts.length);
        for (int i = 0; i < length; i++) {
            int mine = i < parts.length ? parts[i] : 0;
            int theirs = i < other.parts.length ? other.parts[i] : 0;
            if (mine != theirs) {
                return mine < theirs ? -1 : 1;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Version && compareTo((Version) o) == 0;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        int last = parts.length;
        while (last > 0 && parts[last - 1] == 0) {
            last--;
        }
        for (int i = 0; i < last; i++) {
            hash = 31 * hash + parts[i];
        }
        return hash;
    }
}
