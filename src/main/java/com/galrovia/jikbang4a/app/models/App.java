package com.galrovia.jikbang4a.app.models;

import java.io.Serializable;

/**
 * Version check answer: whether this version must be upgraded and the latest version name.
 */
public class App implements Serializable {
    public Version version;

    public static class Version implements Serializable {
        public boolean upgrade;
        public String latest;
    }
}
