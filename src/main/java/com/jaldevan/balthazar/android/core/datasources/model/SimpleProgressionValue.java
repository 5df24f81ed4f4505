/*
 * Mutable ProgressionValue filled through one setter per field; id, key and value each stay null
 * until set, and each getter returns whatever was last stored, with no checks on the strings.
 */
package com.jaldevan.balthazar.android.core.datasources.model;

public class SimpleProgressionValue implements ProgressionValue {

    private String key;
    private String value;
    private String id;

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
