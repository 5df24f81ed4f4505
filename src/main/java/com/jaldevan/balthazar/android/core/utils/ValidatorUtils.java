/*
 * Static string checks that return false for null: an email pattern match and a non-blank test,
 * both applied to the trimmed text.
 */
package com.jaldevan.balthazar.android.core.utils;

import android.util.Patterns;

public final class ValidatorUtils {

    private ValidatorUtils() {
    }

    public static boolean validateEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean validateNotEmpty(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
