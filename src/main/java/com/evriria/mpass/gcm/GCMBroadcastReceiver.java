package com.evriria.mpass.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The GCM service that MainActivity restarts when the GCM check fails.
 */
public class GCMBroadcastReceiver extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Gives no binder, so the service can be started and stopped but not bound.
        return null;
    }
}
