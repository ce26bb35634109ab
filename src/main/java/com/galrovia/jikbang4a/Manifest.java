/*
 * Holds the name of the custom cloud-to-device message permission as a constant.
 */
package com.galrovia.jikbang4a;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.galrovia.jikbang4a.permission.C2D_MESSAGE";
  }
}
