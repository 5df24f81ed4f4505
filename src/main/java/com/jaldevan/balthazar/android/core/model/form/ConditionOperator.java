/*
 * Logical operator, AND or OR, that joins a set of conditions.
 */
package com.jaldevan.balthazar.android.core.model.form;

public enum ConditionOperator {
    AND,
    OR
}
