/*
 * Robolectric tests of the launcher screen. They check that it opens both forms and that, with a
 * network, it stores a GCM registration ID in Globals. They also check that, with no network, it
 * stores the advertising ID and restarts GCMBroadcastReceiver from a check that repeats each
 * second until the screen is destroyed. The shared Globals are cleared before each test, and
 * connectivity is put back afterwards.
 */
package com.evriria.mpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.evriria.mpass.gcm.GCMBroadcastReceiver;
import com.evriria.mpass.model.Globals;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Globals are static and outlive each test, so a value left by an earlier test would end the
     * polling loops below at once.
     */
    @Before
    public void clearGlobals() {
        Globals.mRegistrationID = null;
        Globals.mGAID = null;
    }

    /**
     * Starts the screen through the package's launch intent, so the manifest's launcher entry is
     * checked too; setup() runs create, start and resume.
     */
    private ActivityController<MainActivity> launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    @Test
    public void mainScreenOpensBothForms() {
        MainActivity activity = launch().get();

        // getNextStartedActivity removes the intent it returns, so the second assertion sees only
        // the start caused by the second click.
        activity.findViewById(R.id.idBtnActivateNewDevice).performClick();
        assertEquals(ActivationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.idBtnRegisterAndActivate).performClick();
        assertEquals(RegistrationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void connectedDeviceGetsRegistrationIdAndPassesTheCheck() throws InterruptedException {
        launch();
        // Waits up to 500 rounds of 10 ms, about five seconds, idling the main looper each round
        // so that posted work can run.
        for (int i = 0; i < 500 && Globals.mRegistrationID == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(Globals.mRegistrationID != null && !Globals.mRegistrationID.isEmpty());
        Thread.sleep(1100); // the check runs once a second; on a connected device it never fails
        // A null result means no service stop was recorded, so the check did not fail.
        assertNull(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void failedCheckRestartsServiceAndReadsAdvertisingId() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            ActivityController<MainActivity> screen = launch();
            // Polls for up to about five seconds without idling the looper, until the advertising
            // ID has been stored.
            for (int i = 0; i < 500 && Globals.mGAID == null; i++) {
                Thread.sleep(10);
            }
            // The expected value comes from the same client, which derives it from the stored
            // per-install ID, so both calls agree.
            assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(app).getId(), Globals.mGAID);
            // A restart shows up as a recorded stop followed by a start of the same service.
            assertEquals(GCMBroadcastReceiver.class.getName(),
                    shadowOf(app).getNextStoppedService().getComponent().getClassName());
            assertEquals(GCMBroadcastReceiver.class.getName(),
                    shadowOf(app).getNextStartedService().getComponent().getClassName());

            // once the screen is destroyed its check stops failing, and restarting, every second
            screen.pause().stop().destroy();
            // Gives a check that was already running time to record its stop before the queue is
            // drained.
            Thread.sleep(200);
            while (shadowOf(app).getNextStoppedService() != null) {
                // a check that ran before the screen was destroyed
            }
            // Waits longer than one period, so a check still running would have recorded a new
            // stop by now.
            Thread.sleep(1100);
            assertNull(shadowOf(app).getNextStoppedService());
        } finally {
            // Restores the saved network info even when an assertion fails.
            shadowOf(cm).setActiveNetworkInfo(connected);
        }
    }
}
