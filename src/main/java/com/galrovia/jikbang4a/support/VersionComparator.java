package com.galrovia.jikbang4a.support;

import java.util.regex.Pattern;

/**
 * A version name such as "4.10.32" that must be digits and dots only; compares as
 * {@link Version} does.
 */
public class VersionComparator implements Comparable<VersionComparator> {
    private static final Pattern VERSION_NAME = Pattern.compile("^\\d+(\\.\\d+)*$");

    private final Version version;

    /**
     * @throws IllegalArgumentException when the name is not a version
     */
    public VersionComparator(String versionName) {
        if (versionName == null || !VERSION_NAME.matcher(versionName.trim()).matches()) {
            throw new IllegalArgumentException("not a version: " + versionName);
        }
        version = new Version(versionName);
    }

    @Override
    public int compareTo(VersionComparator other) {
        return version.compareTo(other.version);
    }
}
