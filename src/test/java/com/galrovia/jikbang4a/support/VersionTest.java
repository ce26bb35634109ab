/*
 * Checks Version.compareTo: parts are compared as integers from left to right, and a missing
 * trailing part counts as 0.
 */
package com.galrovia.jikbang4a.support;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VersionTest {

    @Test
    public void comparesPartsAsNumbersAndMissingPartsAsZero() {
        // 9 is less than 10 as a number, although "9" sorts after "10" as text.
        assertEquals(-1, new Version("4.9.5").compareTo(new Version("4.10.32")));
        assertEquals(1, new Version("4.10.32").compareTo(new Version("4.10.4")));
        // The absent third part of 4.10 counts as 0, so the two versions are equal.
        assertEquals(0, new Version("4.10").compareTo(new Version("4.10.0")));
        assertEquals(-1, new Version("4.10").compareTo(new Version("4.10.1")));
    }
}
