/*
 * Checks every Validator rule in one pass against a single Errors object. Valid values add
 * nothing, then invalid values add their messages in the order the methods are called.
 */
package com.evriria.mpass.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {

    @Test
    public void rules() {
        Errors errors = new Errors();
        Validator.validatePhoneNumber("7700900123", errors);
        Validator.validatePassword("secret", errors);
        Validator.validateEmail("ann@example.com", errors);
        Validator.validateAgeRange("25-34", errors);
        Validator.validateGender("Female", errors);
        Validator.validateDeviceData("358240051111110", "Phone ID", errors);
        assertFalse(errors.isError());

        Validator.validatePhoneNumber("", errors);
        // The number is not empty, so the required rule passes, but '+' and the space fail the
        // digits-only rule, which adds only the second message.
        Validator.validatePhoneNumber("+44 7700", errors);
        // null is treated the same as an empty string.
        Validator.validatePassword(null, errors);
        // "ann@" is present, so it fails only the address pattern.
        Validator.validateEmail("ann@", errors);
        Validator.validateAgeRange("", errors);
        Validator.validateGender("", errors);
        Validator.validateDeviceData(null, "Phone ID", errors);
        assertTrue(errors.isError());
        // One message per call, in call order; a field that is missing gets the "required" message
        // and skips its format check.
        assertEquals("Mobile number is required\n"
                + "Mobile number must hold digits only\n"
                + "Password is required\n"
                + "Email is not a valid address\n"
                + "Age range is required\n"
                + "Gender is required\n"
                + "Phone ID is required", errors.toString());
    }
}
