/*
 * Abstract favorite content whose create factory builds the concrete immutable value, keeping the
 * id nullable and requiring context id and content type. The course and quiz constants are offered
 * for contentType, but create does not check it against them.
 */
package com.jaldevan.balthazar.android.core.model.content.favorite;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.Content;

public abstract class Favorite implements Content {

    public static final String CONTENT_TYPE_COURSE = "course";
    public static final String CONTENT_TYPE_QUIZ = "quiz";

    public static Favorite create(@Nullable String id,
                                  String contextId,
                                  String contentType) {

        return new AutoValue_Favorite(id, contextId, contentType);
    }

    @Override
    @Nullable
    public abstract String id();

    public abstract String contextId();

    public abstract String contentType();
}
