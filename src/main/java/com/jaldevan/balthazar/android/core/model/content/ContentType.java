/*
 * Maps content type strings from the API to enum constants, falling back to UNKNOWN instead of
 * null.
 */
package com.jaldevan.balthazar.android.core.model.content;

import com.jaldevan.balthazar.android.core.utils.TextUtils;

public enum ContentType {
    /**
     * UNKNOWN has a null apiValue, so fromApiValue never matches it by string and returns it only
     * as the default.
     */
    UNKNOWN(null),
    MENU("menu"),
    HOME("home"),
    HEADER("header"),
    COURSE_AND_QUIZ("course&quiz"),
    TRAINING("training"),
    RESULTS("result"),
    SECONDARY_MENU("secondarymenu"),
    DISCIPLINE("discipline"),
    CHAPTER("chapter"),
    EXERCISE("exercise"),
    SECONDARY_EXERCICE("secondary_exercise"),
    ANNALS("annals"),
    TESTING("testing"),
    EXAM("exam"),
    CORRECTION("correction"),
    COURSE("course"),
    QUESTION("question"),
    PARTNERS("partners"),
    AGENDA("calendar"),
    NEWS("news"),
    SHARE("share"),
    APPLICATION_CATALOG("catalog"),
    PROFILE("profile"),
    ABOUT("about"),
    JOB_LIST("jobList"),
    JOB_TESTS("jobTests"),
    APPLICATION_RATING("apprating");

    private final String apiValue;

    ContentType(String apiValue) {
        this.apiValue = apiValue;
    }

    public String apiValue() {
        return apiValue;
    }

    /**
     * A linear, case-sensitive scan: "chapter" gives CHAPTER, while "joblist" or an empty value
     * gives UNKNOWN, because only "jobList" matches JOB_LIST.
     */
    public static ContentType fromApiValue(String apiValue) {
        ContentType res = UNKNOWN;
        if (TextUtils.isEmpty(apiValue)) {
            return res;
        }
        for (ContentType item : ContentType.values()) {
            if (apiValue.equals(item.apiValue)) {
                res = item;
                break;
            }
        }
        return res;
    }
}
