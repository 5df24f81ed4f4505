/*
 * Declares an immutable, parcelable quiz that lists its questions as ContentChild references. It
 * also grades a percentage of correct answers into a QUIZ_MENTION.
 */
package com.jaldevan.balthazar.android.core.model.content;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
abstract public class Quiz implements ContentWithMedia, Parcelable {

    @Override
    abstract public String id();

    abstract public String name();

    abstract public String title();

    @Nullable
    abstract public String content();

    /**
     * Required list: AutoValue rejects null for it, unlike mediaList and linkedParentsList.
     */
    abstract public List<ContentChild> questionList();

    @Override
    @Nullable
    abstract public List<ContentChild> mediaList();

    @Nullable
    abstract public List<ContentChild> linkedParentsList();

    @Nullable
    abstract public ContentType contentType();

    public static Quiz create(String id, String name, String title, String content, List<ContentChild> questionList, List<ContentChild> mediaList, List<ContentChild> linkedParentsList, ContentType contentType) {
        return new AutoValue_Quiz(id, name, title, content, questionList, mediaList, linkedParentsList, contentType);
    }

    /**
     * False when contentType is null; true only for SECONDARY_EXERCICE.
     */
    public boolean isSecondaryExercice() {
        return contentType() != null && ContentType.SECONDARY_EXERCICE == contentType();
    }

    /**
     * getting mention for a given percent of good answer
     *
     * @param percentGood : a percent
     * @return : its mention
     */
    public static QUIZ_MENTION getMention(int percentGood) {
        // Thresholds are checked in ascending order with exclusive upper bounds: below 25
        // REPEAT_A_YEAR, 25–49 RETAKE, 50–59 GOOD_ENOUGH, 60–79 WELL, 80–99 VERY_WELL, and 100 or
        // above PERFECT. For example, 60 gives WELL and negative values give REPEAT_A_YEAR.
        return percentGood < 25 ? QUIZ_MENTION.REPEAT_A_YEAR : percentGood < 50 ? QUIZ_MENTION.RETAKE : percentGood < 60 ? QUIZ_MENTION.GOOD_ENOUGH : percentGood < 80 ? QUIZ_MENTION.WELL : percentGood < 100 ? QUIZ_MENTION.VERY_WELL : QUIZ_MENTION.PERFECT;
    }

    public enum QUIZ_MENTION {
        REPEAT_A_YEAR,
        RETAKE,
        GOOD_ENOUGH,
        WELL,
        VERY_WELL,
        PERFECT,
    }
}
