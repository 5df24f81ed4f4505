/*
 * Chooses the text shown to the user for an error: a no-connection message for network errors, the
 * error's own summary when it has one, and a generic web service message otherwise, including for
 * a null error.
 */
package com.jaldevan.balthazar.android.utils;

import android.content.Context;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.error.Error;
import com.jaldevan.balthazar.android.core.utils.TextUtils;

public class ErrorUtils {

    private ErrorUtils() {
    }

    public static String getErrorMessage(Context context, Error error) {

        String genericErrorMessage = context.getString(R.string.common_webserviceError_text);
        String messageToDisplay = genericErrorMessage;

        if (error != null) {

            // The comparison ignores case and puts the constant first, so a null error code does
            // not throw and falls through to the summary branch.
            if ("NETWORK_ERROR".equalsIgnoreCase(error.error())) {
                messageToDisplay = context.getString(R.string.common_noInternet_text);
            } else {
                String errorMessage = error.summary();
                if (TextUtils.isEmpty(errorMessage)) {
                    messageToDisplay = genericErrorMessage;
                } else {
                    messageToDisplay = errorMessage;
                }
            }
        }

        return messageToDisplay;
    }
}
