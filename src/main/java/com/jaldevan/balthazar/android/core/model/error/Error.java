/*
 * Abstract error value with two predefined code strings. create builds the immutable
 * implementation without checking its arguments, so a null code or summary is accepted.
 */
package com.jaldevan.balthazar.android.core.model.error;

import android.support.annotation.Nullable;

public abstract class Error {

    public static final String ERROR_NETWORK = "NETWORK_ERROR";
    public static final String ERROR_BUNDLE_FILE = "ERROR_BUNDLE_FILE";

    @Nullable public abstract String error();
    @Nullable public abstract String summary();
    public static Error create(String error, String summary) {
        return new AutoValue_Error(error, summary);
    }

}
