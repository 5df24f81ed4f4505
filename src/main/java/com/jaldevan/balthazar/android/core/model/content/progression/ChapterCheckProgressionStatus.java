/*
 * Maps chapter-check states to and from their API strings, "checked" and "unchecked".
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import com.jaldevan.balthazar.android.core.utils.TextUtils;

public enum ChapterCheckProgressionStatus {

    CHECKED("checked"),
    UNCHECKED("unchecked");

    private final String apiValue;

    ChapterCheckProgressionStatus(String apiValue) {
        this.apiValue = apiValue;
    }

    /**
     * Matching is exact and case-sensitive, so "Checked" returns null; input rejected by
     * TextUtils.isEmpty, or any string with no match, also returns null.
     */
    public static ChapterCheckProgressionStatus fromApiValue(String apiValue) {
        if (!TextUtils.isEmpty(apiValue)) {
            for (ChapterCheckProgressionStatus type : values()) {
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
