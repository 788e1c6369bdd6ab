/*
 * Robolectric tests of the activation form, run against the in-memory SDK client. Each test first
 * registers one account, then drives ActivationActivity through TestDevice and checks the text of
 * the dialog the form posts. The sent flag records whether the form reached the client at all.
 */
package com.evriria.mpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.evriria.mpass.model.Globals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.core.SDKClient;
import sdk.core.lang.RespondCodes;
import sdk.core.services.user.EnableMobileDetailsEntity;
import sdk.core.services.user.EnableMobileResultEntity;
import sdk.core.services.user.UserDetailsEntity;

@RunWith(RobolectricTestRunner.class)
public class ActivationActivityTest {

    /**
     * Set by the overriding client whenever enableMobile is called, so a test can show that
     * rejected input never got as far as the client.
     */
    private boolean sent;

    @Before
    public void registerAccount() {
        // Must come first, because setUp installs its own fresh SDKClient, which would otherwise
        // replace the recording client made below.
        TestDevice.setUp();
        Globals.mSDKClient = new SDKClient() {
            @Override
            public EnableMobileResultEntity enableMobile(EnableMobileDetailsEntity details) {
                sent = true;
                // Delegates to the real in-memory logic, so answers are the same as with a plain
                // client and only the call is recorded.
                return super.enableMobile(details);
            }
        };
        UserDetailsEntity account = new UserDetailsEntity();
        account.setPhoneNumber("7700900123");
        account.setPassword("secret");
        // Registers through the same client that the form will use, so the account exists before
        // any activation; register does not touch sent.
        Globals.mSDKClient.register(account);
    }

    @Test
    public void registeredAccountActivatesAndOkFinishes() throws InterruptedException {
        ActivationActivity activity = TestDevice.activate("7700900123", "secret");
        // The matching number and password give the success dialog, whose OK button finishes the
        // activity.
        AlertDialog dialog = TestDevice.awaitDialog();
        assertEquals("This device is activated.", TestDevice.message(dialog));
        TestDevice.pressOk(dialog);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheCodesMessage() throws InterruptedException {
        TestDevice.activate("7700900123", "guess");
        // The expected text comes from the client's own code-to-message mapping rather than a
        // copied string.
        assertEquals(Globals.mSDKClient.handleRespondCode(RespondCodes.WRONG_PASSWORD),
                TestDevice.message(TestDevice.awaitDialog()));
    }

    @Test
    public void emptyNumberIsReportedAndNothingSent() throws InterruptedException {
        ActivationActivity activity = TestDevice.activate("", "secret");
        AlertDialog dialog = TestDevice.awaitDialog();
        // The form's heading, then a blank line, then each message from Errors.toString().
        assertEquals("Please provide required information:\n\nMobile number is required",
                TestDevice.message(dialog));
        TestDevice.pressOk(dialog);
        // OK on an error dialog must leave the form open for another try.
        assertFalse(activity.isFinishing());
        assertFalse(sent);
    }
}
