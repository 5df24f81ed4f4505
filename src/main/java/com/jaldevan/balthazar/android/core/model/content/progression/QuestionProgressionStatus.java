/*
 * Maps the three question answer states to the string used by the API and a separate string used
 * for analytics, and parses API strings back into states.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import com.jaldevan.balthazar.android.core.utils.TextUtils;

public enum QuestionProgressionStatus {

    UNANSWERED("unanswered", ""),
    INCORRECT("incorrect", "wrong"),
    CORRECT("correct", "right");

    private final String apiValue;

    private final String analyticsValue;

    QuestionProgressionStatus(String apiValue, String analyticsValue) {
        this.apiValue = apiValue;
        this.analyticsValue = analyticsValue;
    }

    public String apiValue() {
        return apiValue;
    }
    public String analyticsValue() {
        return analyticsValue;
    }

    /**
     * Matches case-sensitively against apiValue and returns null for an empty or unknown value:
     * "Correct" yields null while "correct" yields CORRECT.
     */
    public static QuestionProgressionStatus fromApiValue(String value) {
        if (!TextUtils.isEmpty(value)) {
            for (QuestionProgressionStatus status : values()) {
                if (value.equals(status.apiValue)) {
                    return status;
                }
            }
        }
        return null;
    }
}
