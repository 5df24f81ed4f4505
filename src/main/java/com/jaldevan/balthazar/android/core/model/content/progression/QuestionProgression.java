/*
 * Records the state of one question: its content and context, the answer status and the indexes
 * the user picked. create always stamps contentType with QUESTION, and isAnswered is read by
 * JobTestQuestionProgression to decide answered state.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;

import java.util.List;
import java.util.Map;

@AutoValue
public abstract class QuestionProgression implements Progression {

    public static final ContentType CONTENT_TYPE = ContentType.QUESTION;

    @Override
    public abstract ContentChild content();

    @Override
    public abstract ContentType contentType();

    @Nullable
    @Override
    public abstract ContentChild context();

    @Nullable
    @Override
    public abstract Map<String, String> idsMap();

    public abstract QuestionProgressionStatus status();
    public abstract List<Integer> questionsAnsweredIndexes();

    /**
     * True only for INCORRECT or CORRECT; UNANSWERED gives false.
     */
    public boolean isAnswered() {
        return status() != null && status() != QuestionProgressionStatus.UNANSWERED;
    }

    /**
     * content, status and the index list are non-nullable, so a null from
     * QuestionProgressionStatus.fromApiValue must be resolved before calling, or AutoValue throws.
     */
    public static QuestionProgression create(ContentChild content, ContentChild context, Map<String, String> idsMap, QuestionProgressionStatus progressionStatus, List<Integer> questionsAnsweredIndexes) {
        return new AutoValue_QuestionProgression(content, CONTENT_TYPE, context, idsMap, progressionStatus, questionsAnsweredIndexes);
    }
}
