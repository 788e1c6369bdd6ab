package com.evriria.mpass;

/**
 * Holds the package-prefixed permission string for cloud-to-device messages.
 */
public final class Manifest {
  public static final class permission {
    /**
     * Permission to register and receive Google Play Services-based
     * Cloud-to-Device messages
     **/
    public static final String C2D_MESSAGE = "com.evriria.mpass.permission.C2D_MESSAGE"; //$NON-NLS-1$
  }
}
