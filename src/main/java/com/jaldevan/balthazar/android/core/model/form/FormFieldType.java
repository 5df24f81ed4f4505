/*
 * Maps the value-type strings the API sends for a form field onto enum constants and back. Each
 * constant keeps its wire string, which apiValue returns and fromApiValue looks up.
 */
package com.jaldevan.balthazar.android.core.model.form;

import com.jaldevan.balthazar.android.core.utils.TextUtils;

/**
 * The value type of the field
 *
 * @see FormFieldTemplate
 */
public enum FormFieldType {
    TEXT            ("text"),
    TEXT_NUMBER     ("number"),
    SECURE_TEXT     ("password"),
    STATIC_TEXT     ("staticText"),
    EMAIL           ("email"),
    PHONE           ("phone"),
    DATE            ("date"),
    SELECT          ("select"),
    CHECKBOX        ("boolean");

    private final String apiValue;

    FormFieldType(String apiValue) {
        this.apiValue = apiValue;
    }

    public String apiValue() {
        return apiValue;
    }

    /**
     * TEXT is the fallback: a value TextUtils.isEmpty rejects skips the loop, and a string
     * matching no constant exactly, such as "Boolean", leaves it unchanged. Wire names differ from
     * constant names, so "boolean" gives CHECKBOX and "password" gives SECURE_TEXT.
     */
    public static FormFieldType fromApiValue(String apiValue) {
        FormFieldType formFieldType = TEXT;

        if (!TextUtils.isEmpty(apiValue)) {
            for (FormFieldType fieldType : values()) {
                if (apiValue.equals(fieldType.apiValue)) {
                    formFieldType = fieldType;
                    break;
                }
            }
        }

        return formFieldType;
    }
}
