/*
 * Maps the template strings the API sends for a form field onto enum constants and back. Each
 * constant keeps its wire string, which apiValue returns and fromApiValue looks up.
 */
package com.jaldevan.balthazar.android.core.model.form;

import com.jaldevan.balthazar.android.core.utils.TextUtils;

/**
 * The form field sub-type because some types can have specific usage.
 *
 * @see FormFieldType
 */
public enum FormFieldTemplate {
    DEFAULT         ("default"),
    LIST            ("list"),
    WITH_SUBFIELDS  ("subfields"),
    ACCOUNT_KIT     ("accountKit"),
    RGPD            ("rgpd");

    private final String apiValue;

    FormFieldTemplate(String apiValue) {
        this.apiValue = apiValue;
    }

    public String apiValue() {
        return apiValue;
    }

    /**
     * Compares case-sensitively against each constant in declaration order. "subfields" gives
     * WITH_SUBFIELDS, while "Subfields", an unknown string, or a value TextUtils.isEmpty rejects
     * all yield DEFAULT, so the result is never null.
     */
    public static FormFieldTemplate fromApiValue(String apiValue) {
        FormFieldTemplate formFieldTemplate = DEFAULT;

        if (!TextUtils.isEmpty(apiValue)) {
            for (FormFieldTemplate fieldTemplate : values()) {
                if (apiValue.equals(fieldTemplate.apiValue)) {
                    formFieldTemplate = fieldTemplate;
                    break;
                }
            }
        }

        return formFieldTemplate;
    }
}
