/*
 * Starts push registration, keeps retrying it, and opens the activation or registration screens.
 * onCreate stores the instance in a static field, creates the GoogleCloudMessaging client, starts
 * a timer that calls register every second, and launches a background token fetch that writes
 * Globals.mRegistrationID and Globals.mRegistrationToken. When a timed register call throws, the
 * timer thread restarts the receiver service, reacquires the InstanceID, reads the advertising id
 * into Globals and fetches tokens again. Globals.mRegistrationID and Globals.mGAID are what
 * ActivationActivity and RegistrationActivity send with their activation requests.
 */
package com.evriria.mpass;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.evriria.mpass.gcm.GCMBroadcastReceiver;
import com.evriria.mpass.managers.DialogManager;
import com.evriria.mpass.model.Globals;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The Class MainActivity.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The activity a guard of activity instance
     */
    private static MainActivity activity;
    /**
     * Created while the activity is being built on the main thread, so it is bound to the main
     * looper; readAdvertisingId hands it to DialogManager from a worker thread.
     */
    private final Handler handler = new Handler();

    private boolean isConnection = false;

    /**
     * Sender id used by the timer's register call and by the first token request in
     * registerBackground.
     */
    String PROJECT_NUMBER = "YOUR_GCM_SENDER_ID";
    GoogleCloudMessaging gcm;
    InstanceID instanceID;
    private Timer timer;

    /*
     * (non-Javadoc)
     *
     * @see android.support.v7.app.AppCompatActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before anything else, so that the static restartServices, called from the timer
        // thread, has an instance to work with.
        activity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must exist before checkStatus, because the timer's first run starts immediately and
        // calls gcm.register.
        gcm = GoogleCloudMessaging.getInstance(this);
        checkStatus();

        registerBackground();

        try {
            // Kept in the field; the timer's failure path replaces it, while registerBackground
            // gets its own instance.
            instanceID = InstanceID.getInstance(this);
        } catch (Exception e) {
            Log.d("mPass", "Failed to complete token refresh", e);

        }
    }

    @Override
    protected void onDestroy() {
        // timer is set by checkStatus during onCreate, so it is not null here; cancelling stops
        // the repeating register calls, which would otherwise keep running on the Timer thread
        // after the activity is gone.
        timer.cancel();
        super.onDestroy();
    }

    private void checkStatus() {

        timer = new Timer();
        // Runs on the Timer's background thread, not the UI thread. Each tick is a full register
        // attempt, and only a thrown exception triggers the recovery steps.
        final TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                try {
                    Log.i("Check", "check execute");
                    gcm.register(PROJECT_NUMBER);
                } catch (Exception e) {
                    activity.isConnection = false;
                    e.printStackTrace();
                    // Recovery order: restart the receiver service, reacquire the InstanceID, then
                    // start the advertising-id read and a new token fetch, both of which run
                    // asynchronously and return at once.
                    MainActivity.restartServices();
                    try {
                        instanceID = InstanceID.getInstance(MainActivity.this);
                    } catch (Exception ex) {
                        Log.d("mPass", "Failed to complete token refresh", ex);
                    }
                    // readAdvertisingId is called only from this catch block, so Globals.mGAID is
                    // filled only after a register attempt has thrown.
                    readAdvertisingId();
                    registerBackground();
                }
            }
        };

        // Delay 0 and period 1000 ms mean the first attempt runs immediately and then once a
        // second. Timer.schedule uses fixed-delay timing, so a slow register call pushes later
        // runs back.
        timer.schedule(timerTask, 0, 1000);
    }


    /**
     * Fetches two tokens on an AsyncTask worker: one for PROJECT_NUMBER, kept in
     * Globals.mRegistrationID, and one for the SenderId string resource, kept in
     * Globals.mRegistrationToken. An IOException from either getToken call skips everything after
     * it, so if the first call throws, the second token is never requested.
     */
    private void registerBackground() {
        (new AsyncTask() {

            @Override
            protected Object doInBackground(Object... params) {

                try {
                    // This local InstanceID shadows the field of the same name.
                    InstanceID instanceID = InstanceID
                            .getInstance(getApplicationContext());
                    String token = instanceID.getToken(PROJECT_NUMBER,
                            GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

                    String msg = "Device registered, registration ID=" + token;

                    // Only a non-empty token overwrites the global, so a null or empty result
                    // keeps whatever value an earlier run stored.
                    if (token != null && token.length() > 0) {
                        System.out.println("Setting GCM registrationID: " + token);
                        Globals.mRegistrationID = token;
                    }

                    Log.i("GCM", msg);

                    String registrationToken = instanceID.getToken(getString(R.string.SenderId),
                            GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

                    if (registrationToken != null && registrationToken.length() > 0) {
                        Globals.mRegistrationToken = registrationToken;
                    }

                    Log.i("mPass", "GCM Registration Token: " + registrationToken);

                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                return null;
            }
        }).execute(null, null, null);
    }

    /**
     * On activate new device click.
     *
     * @param v the v
     */
    public void onActivateNewDeviceClick(View v) {
        // Opens the activation screen; this activity is not finished, so it stays on the back
        // stack.
        Intent activateNewDeviceActivity = new Intent(this,
                ActivationActivity.class);
        startActivity(activateNewDeviceActivity);
    }

    /**
     * On register and activate click.
     *
     * @param v the v
     */
    public void onRegisterAndActivateClick(View v) {
        Intent registerAndActivateActivity = new Intent(this,
                RegistrationActivity.class);
        startActivity(registerAndActivateActivity);

    }

    /**
     * Read advertising id.
     */
    private void readAdvertisingId() {
        // getAdvertisingIdInfo blocks and may not be called on the main thread, so it runs on a
        // plain new thread.
        new Thread(new Runnable() {

            public void run() {

                try {
                    Log.i("ReadAdveritisingId", " reading..");
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient
                            .getAdvertisingIdInfo(getApplicationContext());

                    // Both globals are written only when the call succeeds; on any of the three
                    // caught failures they keep their previous values and an error dialog is
                    // requested instead.
                    Globals.mGAID = adInfo.getId();
                    Globals.IsLimitAdTrackingEnabled = adInfo
                            .isLimitAdTrackingEnabled();

                    Log.i("ReadAdveritisingId", " GAID: " + Globals.mGAID
                            + " " + Globals.IsLimitAdTrackingEnabled);

                } catch (GooglePlayServicesRepairableException ex) {

                    Log.e("JD",
                            ex.getClass().toString() + " message: "
                                    + ex.getMessage());
                    DialogManager
                            .showThreadDialog(
                                    activity,
                                    handler,
                                    "Error",
                                    "Google Play Services is not installed, up-to-date, or enabled",
                                    true);

                } catch (GooglePlayServicesNotAvailableException e) {
                    // Indicates that Google Play services is not available and
                    // the problem is not easily resolvable.

                    Log.e("JD",
                            e.getClass().toString() + " message: "
                                    + e.getMessage());
                    DialogManager.showThreadDialog(activity, handler,
                            "Error",
                            "Google Play services is not available entirely",
                            true);

                } catch (IOException e) {
                    // Unrecoverable error connecting to Google Play services

                    Log.e("JD",
                            e.getClass().toString() + " message: "
                                    + e.getMessage());
                    DialogManager.showThreadDialog(activity, handler,
                            "Error",
                            "Can't connect with Google Play services", true);
                }
            }
        }).start();

    }

    /**
     * Static so that the timer task can call it; it works through the static activity field set in
     * onCreate. It stops and then starts the service that the intent names, and any exception,
     * including one caused by a still-null activity, is caught and only printed.
     */
    public static void restartServices() {
        try {
            System.out.println("RESTARTING SERVICES");
            Intent intent = new Intent(activity, GCMBroadcastReceiver.class);
            activity.stopService(intent);

            activity.startService(intent);
            System.out.println("RESTARTING SERVICES COMPLETE");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return true if network is available
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
