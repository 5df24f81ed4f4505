/*
 * Reduces an ApiQuestion to a ContentChild reference that keeps only its id and tags it with the
 * QUESTION type, dropping every other field of the question.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiQuestion;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentChildType;

/**
 * Transform a simple {@link ApiQuestion} to a {@link ContentChild}
 */
public class ApiQuestionToChildMapper implements Mapper<ApiQuestion, ContentChild> {

    @Override
    public ContentChild map(ApiQuestion model) {
        // A null question maps to null.
        return model == null ? null : ContentChild.create(model.id, ContentChildType.QUESTION);
    }
}
