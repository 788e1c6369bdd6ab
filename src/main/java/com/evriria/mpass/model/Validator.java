package com.evriria.mpass.model;

import android.util.Patterns;

/**
 * The Class Validator: the rules of the forms' fields.
 */
public class Validator {

    /**
     * @param value the value
     * @return true if the value is null or empty
     */
    public static boolean isStringNullOrEmpty(String value) {
        // Whitespace counts as a value, so "  " passes the required check.
        return value == null || value.isEmpty();
    }

    /**
     * Validate phone number: required, digits only.
     */
    public static void validatePhoneNumber(String phoneNumber, Errors errors) {
        // The digit check runs only once the required check passes. An empty or null number gives
        // one message, not two, and matches is never called on null.
        if (validateRequired(phoneNumber, "Mobile number", errors)
                && !phoneNumber.matches("[0-9]+")) {
            errors.add("Mobile number must hold digits only");
        }
    }

    /**
     * Validate password: required.
     */
    public static void validatePassword(String password, Errors errors) {
        validateRequired(password, "Password", errors);
    }

    /**
     * Validate email: required, in an address's form.
     */
    public static void validateEmail(String email, Errors errors) {
        // The pattern must match the whole string, so "ann@" fails.
        if (validateRequired(email, "Email", errors)
                && !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            errors.add("Email is not a valid address");
        }
    }

    /**
     * Validate age range: a choice is required.
     */
    public static void validateAgeRange(String ageRange, Errors errors) {
        validateRequired(ageRange, "Age range", errors);
    }

    /**
     * Validate gender: a choice is required.
     */
    public static void validateGender(String gender, Errors errors) {
        validateRequired(gender, "Gender", errors);
    }

    /**
     * Validate device data: required.
     *
     * @param value the value
     * @param name  the field's name, used in the message
     */
    public static void validateDeviceData(String value, String name, Errors errors) {
        validateRequired(value, name, errors);
    }

    /**
     * Adds "<name> is required" and returns false, so callers skip their format checks for a
     * missing value.
     */
    private static boolean validateRequired(String value, String name, Errors errors) {
        if (isStringNullOrEmpty(value)) {
            errors.add(name + " is required");
            return false;
        }
        return true;
    }
}
