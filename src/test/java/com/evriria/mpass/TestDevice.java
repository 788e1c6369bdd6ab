/*
 * Helpers shared by the form tests. setUp gives the emulated device a phone ID, an Android ID and
 * a GCM token, and installs a client with no accounts. activate fills in and submits the
 * activation form. awaitDialog polls for the result dialog that a background thread posts, and
 * pressOk and message then act on that dialog.
 */
package com.evriria.mpass;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.evriria.mpass.model.Globals;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import sdk.core.SDKClient;

/** A device with a phone ID, an Android ID and a GCM token, and a server with no accounts yet. */
class TestDevice {

    /**
     * Call this before each test: Globals is static, so without it the token and accounts from an
     * earlier test would carry over.
     */
    static void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("358240051111110");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // A preset token lets the forms run without waiting for GCM registration.
        Globals.mRegistrationID = "gcm-token";
        // A new client empties the in-memory accounts.
        Globals.mSDKClient = new SDKClient();
    }

    /** Starts ActivationActivity, fills in the form and clicks Activate. */
    static ActivationActivity activate(String number, String password) {
        ActivationActivity activity = Robolectric.setupActivity(ActivationActivity.class);
        ((EditText) activity.findViewById(R.id.idTxtMobileNumberActivation)).setText(number);
        ((EditText) activity.findViewById(R.id.idTxtPasswordActivation)).setText(password);
        activity.findViewById(R.id.idBtnActivate).performClick();
        return activity;
    }

    /** Waits for the dialog that a form's background thread posts. */
    static AlertDialog awaitDialog() throws InterruptedException {
        // Tries up to 500 times, 10 ms apart, for about five seconds; idling the main looper runs
        // the Runnable that DialogManager posted to the handler.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // ProgressDialog is an AlertDialog subclass, so a progress dialog still open is
            // skipped until the result dialog replaces it.
            if (dialog != null && !(dialog instanceof ProgressDialog)) {
                return dialog;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no dialog shown");
    }

    static void pressOk(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the looper so that work triggered by the click, such as finishing the activity,
        // completes before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }
}
