/*
 * Immutable value holding an optional quiz, an optional question and a position; equality and
 * hashing cover all three fields, and a null field is equal only to null.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.Question;
import com.jaldevan.balthazar.android.core.model.content.Quiz;

final class AutoValue_QuestionItem extends QuestionItem {

  private final Quiz quiz;
  private final Question question;
  private final int questionPosition;

  AutoValue_QuestionItem(
      @Nullable Quiz quiz,
      @Nullable Question question,
      int questionPosition) {
    this.quiz = quiz;
    this.question = question;
    this.questionPosition = questionPosition;
  }

  @Nullable
  @Override
  Quiz quiz() {
    return quiz;
  }

  @Nullable
  @Override
  Question question() {
    return question;
  }

  @Override
  int questionPosition() {
    return questionPosition;
  }

  @Override
  public String toString() {
    return "QuestionItem{"
        + "quiz=" + quiz + ", "
        + "question=" + question + ", "
        + "questionPosition=" + questionPosition
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof QuestionItem) {
      QuestionItem that = (QuestionItem) o;
      // Reads the other object through its accessors, so any QuestionItem subtype with the same
      // values matches; a null quiz or question here matches only a null there.
      return ((this.quiz == null) ? (that.quiz() == null) : this.quiz.equals(that.quiz()))
           && ((this.question == null) ? (that.question() == null) : this.question.equals(that.question()))
           && (this.questionPosition == that.questionPosition());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each field in order by multiplying by 1000003 and XORing its hash, with a null field
    // adding 0, so swapping the quiz and question values changes the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (quiz == null) ? 0 : quiz.hashCode();
    h$ *= 1000003;
    h$ ^= (question == null) ? 0 : question.hashCode();
    h$ *= 1000003;
    h$ ^= questionPosition;
    return h$;
  }

}
