/*
 * Maps the type strings held in apiValue to enum constants and back, falling back to UNKNOWN.
 */
package com.jaldevan.balthazar.android.core.model.content.media;

import com.jaldevan.balthazar.android.core.utils.TextUtils;

public enum  MediaType{

    UNKNOWN(""),
    AUDIO("audio"),
    VIDEO("video"),
    FILE("file"),
    IMAGE("image");

    private final String apiValue;

    MediaType(String apiValue){
        this.apiValue = apiValue;
    }

    /**
     * Scans constants in declaration order with case-sensitive equals, so "video" gives VIDEO
     * while "Video" or an unmatched string gives UNKNOWN; input that TextUtils.isEmpty reports as
     * empty skips the scan.
     */
    public static MediaType fromApiValue(String apiValueValue) {
        if (!TextUtils.isEmpty(apiValueValue)) {
            for (MediaType mediaType : MediaType.values()) {
                if (apiValueValue.equals(mediaType.apiValue)) {
                    return mediaType;
                }
            }
        }

        return UNKNOWN;
    }

    public String getApiValue() {
        return apiValue;
    }
}
