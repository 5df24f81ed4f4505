/*
 * Maps course read states to and from the API strings "unread" and "read".
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import com.jaldevan.balthazar.android.core.utils.TextUtils;

public enum CourseProgressionStatus {

    UNREAD("unread"),
    READ("read");

    private final String apiValue;

    CourseProgressionStatus(String apiValue) {
        this.apiValue = apiValue;
    }

    /**
     * Matching is exact and case-sensitive; input rejected by TextUtils.isEmpty, or an unknown
     * string, returns null rather than a default.
     */
    public static CourseProgressionStatus fromApiValue(String apiValue) {
        if (!TextUtils.isEmpty(apiValue)) {
            for (CourseProgressionStatus type : values()) {
                if (apiValue.equals(type.apiValue)) {
                    return type;
                }
            }
        }
        return null;
    }

    public String apiValue() {
        return apiValue;
    }
}
