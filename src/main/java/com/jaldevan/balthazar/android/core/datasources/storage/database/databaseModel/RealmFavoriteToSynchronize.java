/*
 * Realm record with the same id, content type and context id string fields as RealmFavorite, kept
 * in its own table. No field is a primary key, so duplicate rows can coexist.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel;

import io.realm.RealmObject;

public class RealmFavoriteToSynchronize extends RealmObject {

    /**
     * Although named for a content id, this constant names the field id.
     */
    public static final String CONTENT_ID_FIELD_NAME = "id";
    public static final String CONTENT_TYPE_FIELD_NAME = "contentType";
    public static final String CONTEXT_ID_FIELD_NAME = "contextId";

    public String id;
    public String contentType;
    public String contextId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String categoryId) {
        this.contextId = categoryId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

}
