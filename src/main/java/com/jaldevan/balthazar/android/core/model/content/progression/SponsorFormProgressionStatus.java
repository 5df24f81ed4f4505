/*
 * Two-state submission status for sponsor forms, mapped to and from its API string.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import com.jaldevan.balthazar.android.core.utils.TextUtils;

public enum SponsorFormProgressionStatus {

    NOT_COMPLETED("notsubmitted"),
    COMPLETED("submitted");

    private final String apiValue;

    SponsorFormProgressionStatus(String apiValue) {
        this.apiValue = apiValue;
    }

    public String apiValue() {
        return apiValue;
    }

    /**
     * Never returns null: an empty value, or one that does not exactly equal an apiValue, falls
     * back to NOT_COMPLETED, so "Submitted" with a capital gives NOT_COMPLETED.
     */
    public static SponsorFormProgressionStatus fromApiValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            for (SponsorFormProgressionStatus status : values()) {
                if (value.equals(status.apiValue)) {
                    return status;
                }
            }
            return NOT_COMPLETED;
        }
        return NOT_COMPLETED;
    }
}
