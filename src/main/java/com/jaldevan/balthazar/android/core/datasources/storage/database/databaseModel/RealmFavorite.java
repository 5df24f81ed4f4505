/*
 * Realm record of one favorite, holding its id, content type and context id as strings, with
 * public constants naming those fields for queries.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel;

import io.realm.RealmObject;

public class RealmFavorite extends RealmObject {

    /**
     * Each constant must equal its field name exactly, because Realm queries match field names as
     * strings.
     */
    public static final String CONTENT_TYPE_FIELD_NAME = "contentType";
    public static final String CONTEXT_ID_FIELD_NAME = "contextId";
    public static final String ID_FIELD_NAME = "id";

    private String id;
    private String contentType;
    private String contextId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }
}
