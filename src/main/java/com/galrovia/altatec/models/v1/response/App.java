package com.galrovia.altatec.models.v1.response;

/**
 * Version check answer: whether this version must be upgraded and the latest version name.
 */
public class App {
    public Version version;

    public static class Version {
        public boolean upgrade;
        public String latest;
    }
}
