/*
 * Realm record linking a content id and content type to a context id, with constants naming the
 * fields for queries.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmPodcast extends RealmObject {

    public static final String CONTENT_ID_FIELD_NAME = "contentId";
    public static final String CONTEXT_ID_FIELD_NAME = "contextId";
    public static final String CONTENT_TYPE_FIELD_NAME = "contentType";

    private String contentId;
    /**
     * The primary key is contextId, not contentId, so each context holds at most one row.
     */
    @PrimaryKey
    private String contextId;
    private String contentType;

    /**
     * Realm needs a public no-argument constructor to create instances of the model.
     */
    public RealmPodcast() {
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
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
