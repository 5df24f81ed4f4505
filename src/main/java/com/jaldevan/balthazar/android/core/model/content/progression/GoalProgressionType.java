/*
 * Enum shape that pairs a key string with a value string per constant, read through key() and
 * value().
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

public enum GoalProgressionType {
    ;

    private final String key;
    private final String value;

    GoalProgressionType(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String key() {
        return key;
    }

    public String value() {
        return value;
    }
}
