package com.evriria.mpass.model;

import sdk.core.SDKClient;

/**
 * The Class Globals: the state that the activities share.
 */
public class Globals {

    /** The GCM registration ID of this device. */
    public static String mRegistrationID;

    /** The GCM registration token for the SenderId. */
    public static String mRegistrationToken;

    /** The Google advertising ID. */
    public static String mGAID;

    /** Whether the user limits ad tracking. */
    public static boolean IsLimitAdTrackingEnabled;

    /** The mPass server SDK client. */
    public static SDKClient mSDKClient = new SDKClient();
}
