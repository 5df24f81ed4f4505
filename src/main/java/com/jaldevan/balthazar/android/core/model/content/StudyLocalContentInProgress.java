/*
 * Immutable value naming which local step, welcome, profile or sponsors, is in progress; create()
 * builds the AutoValue subclass, which rejects a null type.
 */
package com.jaldevan.balthazar.android.core.model.content;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class StudyLocalContentInProgress {

    public enum LOCAL_CONTENT_TYPE {
        WELCOME,
        PROFILE,
        SPONSORS
    }

    public abstract LOCAL_CONTENT_TYPE type();

    public static StudyLocalContentInProgress create(LOCAL_CONTENT_TYPE type) {
        return new AutoValue_StudyLocalContentInProgress(type);
    }

}
