/*
 * Distinguishes three form kinds: profiling, sponsor, and sponsor appointments.
 */
package com.jaldevan.balthazar.android.core.model.form;

public enum FormType {
    PROFILING,
    SPONSOR,
    SPONSOR_APPOINTMENTS
}
