/*
 * Maps exam states to and from their API strings, falling back to NOT_STARTED for unrecognised
 * input.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import com.jaldevan.balthazar.android.core.utils.TextUtils;

public enum ExamProgressionStatus {

    NOT_STARTED("notstarted"),
    IN_PROGRESS("inprogress"),
    FINISHED("finished");

    private final String apiValue;

    ExamProgressionStatus(String apiValue) {
        this.apiValue = apiValue;
    }

    /**
     * Unlike the other status lookups, this one never returns null: empty or unmatched input, such
     * as "started", yields NOT_STARTED. Matching is exact and case-sensitive.
     */
    public static ExamProgressionStatus fromApiValue(String apiValue) {
        if (!TextUtils.isEmpty(apiValue)) {
            for (ExamProgressionStatus type : values()) {
                if (apiValue.equals(type.apiValue)) {
                    return type;
                }
            }
        }
        return NOT_STARTED;
    }

    public String apiValue() {
        return apiValue;
    }
}
