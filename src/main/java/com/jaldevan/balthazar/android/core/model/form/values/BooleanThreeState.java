/*
 * Three-valued answer where UNKNOWN stands beside TRUE and FALSE.
 */
package com.jaldevan.balthazar.android.core.model.form.values;

public enum BooleanThreeState {
    TRUE,
    FALSE,
    UNKNOWN
}
