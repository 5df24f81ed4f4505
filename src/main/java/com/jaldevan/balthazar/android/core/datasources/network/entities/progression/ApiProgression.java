/*
 * Gson model of one progression record: a key/value pair tied to a content item and the context it
 * was reached in, plus owner and timestamps. It implements ProgressionValue by returning the raw
 * id, key and value fields, so code that works with that interface can take API records directly.
 */
package com.jaldevan.balthazar.android.core.datasources.network.entities.progression;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaldevan.balthazar.android.core.datasources.model.ProgressionValue;

public class ApiProgression implements ProgressionValue {

    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("contentId")
    public String contentId;

    @Expose
    @SerializedName("contentType")
    public String contentType;

    @Expose
    @SerializedName("contentModel")
    public String contentModel;

    @Expose
    @SerializedName("contextId")
    public String contextId;

    @Expose
    @SerializedName("contextType")
    public String contextType;

    @Expose
    @SerializedName("contextModel")
    public String contextModel;

    @Expose
    @SerializedName("key")
    public String key;

    @Expose
    @SerializedName("value")
    public String value;

    @Expose
    @SerializedName("createdBy")
    public String createdBy;

    @Expose
    @SerializedName("owner")
    public String owner;

    @Expose
    @SerializedName("createdAt")
    public String createdAt;

    @Expose
    @SerializedName("updatedAt")
    public String updatedAt;

    @SerializedName("appId")
    public String appId;

    /**
     * Debug text listing every other field in quotes. A null field prints as 'null' within the
     * quotes.
     */
    @Override
    public String toString() {
        return "ApiProgression{" +
                "id='" + id + '\'' +
                ", contentId='" + contentId + '\'' +
                ", contentType='" + contentType + '\'' +
                ", contentModel='" + contentModel + '\'' +
                ", contextId='" + contextId + '\'' +
                ", contextType='" + contextType + '\'' +
                ", contextModel='" + contextModel + '\'' +
                ", key='" + key + '\'' +
                ", value='" + value + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", owner='" + owner + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                '}';
    }

    /**
     * The getters return the fields as parsed, without copies or defaults, so each may be null.
     */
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
}
