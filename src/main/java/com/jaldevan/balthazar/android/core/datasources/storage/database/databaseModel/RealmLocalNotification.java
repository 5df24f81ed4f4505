/*
 * Realm record of one local notification. It holds a primary-key id, a type identifier, a string
 * of object ids, a parameter for its description label and a when value. DatabaseMigration creates
 * the same columns when upgrading from version 1.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmLocalNotification extends RealmObject {

    /**
     * These names are used in queries and must match the fields below and the columns created in
     * DatabaseMigration.
     */
    public static String FIELD_ID = "id";
    public static String FIELD_WHEN = "when";
    public static String FIELD_PARAM_LABEL = "descriptionLabelParameter";

    @PrimaryKey
    private String id;
    private String typeIdentifier;
    /**
     * Several ids share one String, so the writer and reader must agree on how they are packed.
     */
    private String objectIds;
    private String descriptionLabelParameter;
    /**
     * As a primitive long, an unset value reads as 0 rather than null.
     */
    private long when;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTypeIdentifier() {
        return typeIdentifier;
    }

    public void setTypeIdentifier(String typeIdentifier) {
        this.typeIdentifier = typeIdentifier;
    }

    public String getObjectIds() {
        return objectIds;
    }

    public void setObjectIds(String objectIds) {
        this.objectIds = objectIds;
    }

    public long getWhen() {
        return when;
    }

    public void setWhen(long when) {
        this.when = when;
    }

    public String getDescriptionLabelParameter() {
        return descriptionLabelParameter;
    }

    public void setDescriptionLabelParameter(String descriptionLabelParameter) {
        this.descriptionLabelParameter = descriptionLabelParameter;
    }
}
