/*
 * Same shape as RealmPodcast but stored in its own table. contextId is again the primary key, so
 * each context id can appear in at most one row.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmPodcastToSynchronize extends RealmObject {

    public static final String CONTENT_ID_FIELD_NAME = "contentId";
    public static final String CONTEXT_ID_FIELD_NAME = "contextId";

    private String contentId;
    @PrimaryKey
    public String contextId;
    public String contentType;

    /**
     * Realm needs a public no-argument constructor to create instances of the model.
     */
    public RealmPodcastToSynchronize() {
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

}
