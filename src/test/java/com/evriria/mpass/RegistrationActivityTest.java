/*
 * Robolectric tests of the registration form against a fresh in-memory client. register fills
 * every field, clicks the button and leaves the result to TestDevice.awaitDialog. The tests cover
 * a first registration followed by activation, a repeated phone number, and a rejected email
 * followed by a corrected one.
 */
package com.evriria.mpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.Spinner;

import com.evriria.mpass.model.Globals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdk.core.lang.RespondCodes;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    @Before
    public void setUpDevice() {
        TestDevice.setUp();
    }

    /**
     * Only the number and email vary; the password is always "secret". The spinners are set by
     * position so that both choice fields hold a value, and the tests expect no age-range or
     * gender error from them.
     */
    private RegistrationActivity register(String number, String email) {
        RegistrationActivity activity = Robolectric.setupActivity(RegistrationActivity.class);
        ((EditText) activity.findViewById(R.id.idTxtMobileNumber)).setText(number);
        ((EditText) activity.findViewById(R.id.idTxtPassword)).setText("secret");
        ((EditText) activity.findViewById(R.id.idTxtEmail)).setText(email);
        ((Spinner) activity.findViewById(R.id.idSpinnerAgeRange)).setSelection(2);
        ((Spinner) activity.findViewById(R.id.idSpinnerGender)).setSelection(1);
        // The click runs validation and, if that passes, the registration on a background thread,
        // whose dialog is awaited separately.
        activity.findViewById(R.id.idBtnRegisterAndActivateForm).performClick();
        return activity;
    }

    @Test
    public void newNumberRegistersAndActivates() throws InterruptedException {
        RegistrationActivity activity = register("7700900456", "ann@example.com");
        AlertDialog dialog = TestDevice.awaitDialog();
        assertEquals(Globals.mSDKClient.handleRespondCode(RespondCodes.SUCCESS), TestDevice.message(dialog));
        TestDevice.pressOk(dialog);
        assertTrue(activity.isFinishing());

        // The activation succeeds only if the registration was stored in the same client, since
        // setUp ran once for this test and activate does not reset it.
        TestDevice.activate("7700900456", "secret");
        assertEquals("This device is activated.", TestDevice.message(TestDevice.awaitDialog()));
    }

    @Test
    public void sameNumberTwiceIsAlreadyRegistered() throws InterruptedException {
        register("7700900456", "ann@example.com");
        // Waits for the first registration's dialog before the second submit, so that the two
        // requests happen in order.
        TestDevice.awaitDialog();
        // Same number, different email: the client keys accounts by phone number alone, so this
        // counts as a duplicate.
        register("7700900456", "bob@example.com");
        assertEquals(Globals.mSDKClient.handleRespondCode(RespondCodes.USER_ALREADY_EXISTS),
                TestDevice.message(TestDevice.awaitDialog()));
    }

    @Test
    public void malformedEmailIsReportedAndNothingRegistered() throws InterruptedException {
        // The text lacks an '@', so it fails the address pattern while the other fields pass,
        // which leaves a single message.
        register("7700900456", "ann.example.com");
        assertEquals("Please provide required information:\n\nEmail is not a valid address",
                TestDevice.message(TestDevice.awaitDialog()));

        register("7700900456", "ann@example.com");
        // Success here, rather than "already registered", shows that the rejected attempt stored
        // nothing.
        assertEquals(Globals.mSDKClient.handleRespondCode(RespondCodes.SUCCESS),
                TestDevice.message(TestDevice.awaitDialog()));
    }
}
