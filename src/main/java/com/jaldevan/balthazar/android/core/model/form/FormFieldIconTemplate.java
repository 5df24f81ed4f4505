/*
 * Maps the icon template strings found in API data to enum constants and back. Anything
 * unrecognised falls back to DEFAULT.
 */
package com.jaldevan.balthazar.android.core.model.form;

import com.jaldevan.balthazar.android.core.utils.TextUtils;

public enum FormFieldIconTemplate {
    DEFAULT("default"),
    PARTNER_LOGO("partner_logo");

    private final String apiValue;

    FormFieldIconTemplate(String apiValue) {
        this.apiValue = apiValue;
    }

    /**
     * A value that TextUtils.isEmpty reports as empty returns DEFAULT at once. Otherwise the match
     * is exact and case-sensitive: "partner_logo" gives PARTNER_LOGO, while "Partner_Logo" falls
     * through to DEFAULT.
     */
    public static FormFieldIconTemplate fromApiValue(String apiValue) {
        if (!TextUtils.isEmpty(apiValue)) {
            for (FormFieldIconTemplate template : values()) {
                if (apiValue.equals(template.apiValue)) {
                    return template;
                }
            }
        } else {
            return DEFAULT;
        }
        return DEFAULT;
    }

    public String apiValue() {
        return apiValue;
    }
}
