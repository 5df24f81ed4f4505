/*
 * Realm record pairing a RealmProgression with a creation date. The progression is stored as a
 * link, so it is a row in the RealmProgression table.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel;

import io.realm.RealmObject;

import java.util.Date;

public class RealmProgressionToSynchronize extends RealmObject {

    public static final String CREATED_AT_FIELD_NAME = "createdAt";
    /**
     * This constant names the field progression.
     */
    public static final String REALM_PROGRESSION_FIELD_NAME = "progression";

    private RealmProgression progression;
    private Date createdAt;

    public RealmProgression getProgression() {
        return progression;
    }

    public void setProgression(RealmProgression progression) {
        this.progression = progression;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }
}
