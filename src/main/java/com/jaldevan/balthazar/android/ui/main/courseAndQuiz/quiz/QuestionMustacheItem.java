/*
 * Value bundle of the strings, question and answer flag that fill one question page; create turns
 * the progression status into its apiValue string before storing it, so every accessor returns a
 * string, the question or a boolean.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz;

import com.jaldevan.balthazar.android.core.model.content.Question;
import com.jaldevan.balthazar.android.core.model.content.progression.QuestionProgressionStatus;

public abstract class QuestionMustacheItem {

    public static QuestionMustacheItem create(String webResourcesBaseUrl,
                                              String fontResourcesBaseUrl,
                                              Question question,
                                              String rightAnswerWording,
                                              String wrongAnswerWording,
                                              String questionAnswerSubtitleWording,
                                              QuestionProgressionStatus questionStatus,
                                              String greenHighlightAnswerPositions,
                                              String redHighlightAnswerPositions,
                                              boolean displayAnswer) {
        // apiValue is called on questionStatus, so a null status throws here; a null in any other
        // reference argument is rejected by the constructor with a NullPointerException naming
        // that field.
        return new AutoValue_QuestionMustacheItem(webResourcesBaseUrl, fontResourcesBaseUrl, question,
                rightAnswerWording, wrongAnswerWording, questionAnswerSubtitleWording,
                questionStatus.apiValue(),greenHighlightAnswerPositions,
                redHighlightAnswerPositions,displayAnswer);
    }

    /**
     * Each accessor returns the value create received, except questionStatus, which returns the
     * converted string.
     */
    public abstract String webResourcesBaseUrl();
    public abstract String fontResourcesBaseUrl();
    public abstract Question question();
    public abstract String rightAnswerWording();
    public abstract String wrongAnswerWording();
    public abstract String questionAnswerSubtitleWording();
    public abstract String questionStatus();
    public abstract String greenHighlightAnswerPositions();
    public abstract String redHighlightAnswerPositions();
    public abstract boolean displayAnswer();
}
