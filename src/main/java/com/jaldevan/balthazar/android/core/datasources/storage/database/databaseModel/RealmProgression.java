/*
 * Realm record of progress on one content item inside one context. It holds the ids and model
 * names of both, the content type, and a list of key/value entries. With no primary key, several
 * rows can describe the same content and context pair. RealmProgressionToSynchronize links to rows
 * of this type.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel;

import io.realm.RealmList;
import io.realm.RealmObject;

public class RealmProgression extends RealmObject {

    public static final String CONTEXT_ID_FIELD_NAME = "contextId";
    public static final String CONTEXT_MODEL_FIELD_NAME = "contextModel";
    public static final String CONTENT_ID_FIELD_NAME = "contentId";
    public static final String CONTENT_MODEL_FIELD_NAME = "contentModel";
    public static final String CONTENT_TYPE_FIELD_NAME = "contentType";

    private String contextId;
    private String contextModel;
    private String contentId;
    private String contentModel;
    private String contentType;
    /**
     * On an unmanaged instance this list stays null, since no constructor or setter creates it;
     * managed instances get their list from Realm.
     */
    private RealmList<RealmProgressionValue> values;

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }

    public String getContextModel() {
        return contextModel;
    }

    public void setContextModel(String contextModel) {
        this.contextModel = contextModel;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentModel() {
        return contentModel;
    }

    public void setContentModel(String contentModel) {
        this.contentModel = contentModel;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Returns the list itself, not a copy, so on a managed object any change to it must happen
     * inside a write transaction.
     */
    public RealmList<RealmProgressionValue> getValues() {
        return values;
    }

    /**
     * Builds a readable dump for logging; the values entries are appended through the list's own
     * toString.
     */
    @Override
    public String toString() {
        return "RealmProgression{" +
                "contextId='" + contextId + '\'' +
                ", contextModel='" + contextModel + '\'' +
                ", contentId='" + contentId + '\'' +
                ", contentModel='" + contentModel + '\'' +
                ", contentType='" + contentType + '\'' +
                ", values=" + values +
                '}';
    }
}
