// Stand-in for Google Play services' GoogleCloudMessaging, which no registry here serves:
// registration hands on to the InstanceID stand-in.
package com.google.android.gms.gcm;

import android.content.Context;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /**
     * Allows main-thread calls; Play services throws IOException there.
     */
    public String register(String... senderIds) throws IOException {
        return InstanceID.getInstance(context).getToken(String.join(",", senderIds), INSTANCE_ID_SCOPE, null);
    }
}
