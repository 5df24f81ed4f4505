/*
 * Realm record holding a single body string, with no id or primary key.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel;

import io.realm.RealmObject;

public class RealmSponsorToSynchronize extends RealmObject {
    private String body;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
