/*
 * Realm row for one key/value string entry of a progression, with its own id. It implements
 * ProgressionValue, so readers can depend on that interface instead of the Realm class.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel;

import com.jaldevan.balthazar.android.core.datasources.model.ProgressionValue;

import io.realm.RealmObject;

public class RealmProgressionValue extends RealmObject implements ProgressionValue {

    /**
     * These names must match the fields key, value and id exactly for Realm queries.
     */
    public static final String FIELD_ID = "id";
    public static final String FIELD_KEY = "key";
    public static final String FIELD_VALUE = "value";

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

    @Override
    public String toString() {
        return "RealmProgressionValue{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
