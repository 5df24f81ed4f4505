/*
 * Immutable record of the strings, question and flag that fill one question page. The constructor
 * rejects a null for each reference field, which lets equals and hashCode call methods on those
 * fields without null guards. The question status is already a string when it gets here, because
 * QuestionMustacheItem.create converts it, so this class never depends on the status type.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz;

import com.jaldevan.balthazar.android.core.model.content.Question;

final class AutoValue_QuestionMustacheItem extends QuestionMustacheItem {

  private final String webResourcesBaseUrl;
  private final String fontResourcesBaseUrl;
  private final Question question;
  private final String rightAnswerWording;
  private final String wrongAnswerWording;
  private final String questionAnswerSubtitleWording;
  /**
   * Holds whatever apiValue() returned for the status given to create, not the status object
   * itself.
   */
  private final String questionStatus;
  /**
   * Both highlight fields are kept as plain strings, so equality compares their exact text.
   */
  private final String greenHighlightAnswerPositions;
  private final String redHighlightAnswerPositions;
  /**
   * This is the only primitive field, and so the only one the constructor does not null-check.
   */
  private final boolean displayAnswer;

  AutoValue_QuestionMustacheItem(
      String webResourcesBaseUrl,
      String fontResourcesBaseUrl,
      Question question,
      String rightAnswerWording,
      String wrongAnswerWording,
      String questionAnswerSubtitleWording,
      String questionStatus,
      String greenHighlightAnswerPositions,
      String redHighlightAnswerPositions,
      boolean displayAnswer) {
    // The checks run in argument order, so the first null decides which field the
    // NullPointerException names, and no object is built.
    if (webResourcesBaseUrl == null) {
      throw new NullPointerException("Null webResourcesBaseUrl");
    }
    this.webResourcesBaseUrl = webResourcesBaseUrl;
    if (fontResourcesBaseUrl == null) {
      throw new NullPointerException("Null fontResourcesBaseUrl");
    }
    this.fontResourcesBaseUrl = fontResourcesBaseUrl;
    if (question == null) {
      throw new NullPointerException("Null question");
    }
    this.question = question;
    if (rightAnswerWording == null) {
      throw new NullPointerException("Null rightAnswerWording");
    }
    this.rightAnswerWording = rightAnswerWording;
    if (wrongAnswerWording == null) {
      throw new NullPointerException("Null wrongAnswerWording");
    }
    this.wrongAnswerWording = wrongAnswerWording;
    if (questionAnswerSubtitleWording == null) {
      throw new NullPointerException("Null questionAnswerSubtitleWording");
    }
    this.questionAnswerSubtitleWording = questionAnswerSubtitleWording;
    if (questionStatus == null) {
      throw new NullPointerException("Null questionStatus");
    }
    this.questionStatus = questionStatus;
    if (greenHighlightAnswerPositions == null) {
      throw new NullPointerException("Null greenHighlightAnswerPositions");
    }
    this.greenHighlightAnswerPositions = greenHighlightAnswerPositions;
    if (redHighlightAnswerPositions == null) {
      throw new NullPointerException("Null redHighlightAnswerPositions");
    }
    this.redHighlightAnswerPositions = redHighlightAnswerPositions;
    // A boolean cannot be null, so it is stored without a check.
    this.displayAnswer = displayAnswer;
  }

  @Override
  public String webResourcesBaseUrl() {
    return webResourcesBaseUrl;
  }

  @Override
  public String fontResourcesBaseUrl() {
    return fontResourcesBaseUrl;
  }

  @Override
  public Question question() {
    return question;
  }

  @Override
  public String rightAnswerWording() {
    return rightAnswerWording;
  }

  @Override
  public String wrongAnswerWording() {
    return wrongAnswerWording;
  }

  @Override
  public String questionAnswerSubtitleWording() {
    return questionAnswerSubtitleWording;
  }

  @Override
  public String questionStatus() {
    return questionStatus;
  }

  @Override
  public String greenHighlightAnswerPositions() {
    return greenHighlightAnswerPositions;
  }

  @Override
  public String redHighlightAnswerPositions() {
    return redHighlightAnswerPositions;
  }

  @Override
  public boolean displayAnswer() {
    return displayAnswer;
  }

  @Override
  public String toString() {
    // Lists every field in declaration order, and the question is printed through its own
    // toString.
    return "QuestionMustacheItem{"
        + "webResourcesBaseUrl=" + webResourcesBaseUrl + ", "
        + "fontResourcesBaseUrl=" + fontResourcesBaseUrl + ", "
        + "question=" + question + ", "
        + "rightAnswerWording=" + rightAnswerWording + ", "
        + "wrongAnswerWording=" + wrongAnswerWording + ", "
        + "questionAnswerSubtitleWording=" + questionAnswerSubtitleWording + ", "
        + "questionStatus=" + questionStatus + ", "
        + "greenHighlightAnswerPositions=" + greenHighlightAnswerPositions + ", "
        + "redHighlightAnswerPositions=" + redHighlightAnswerPositions + ", "
        + "displayAnswer=" + displayAnswer
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any QuestionMustacheItem and compares through its accessors, so equality holds
    // across subtypes with the same values; the constructor checks guarantee this side's equals
    // calls never start from null.
    if (o instanceof QuestionMustacheItem) {
      QuestionMustacheItem that = (QuestionMustacheItem) o;
      return (this.webResourcesBaseUrl.equals(that.webResourcesBaseUrl()))
           && (this.fontResourcesBaseUrl.equals(that.fontResourcesBaseUrl()))
           && (this.question.equals(that.question()))
           && (this.rightAnswerWording.equals(that.rightAnswerWording()))
           && (this.wrongAnswerWording.equals(that.wrongAnswerWording()))
           && (this.questionAnswerSubtitleWording.equals(that.questionAnswerSubtitleWording()))
           && (this.questionStatus.equals(that.questionStatus()))
           && (this.greenHighlightAnswerPositions.equals(that.greenHighlightAnswerPositions()))
           && (this.redHighlightAnswerPositions.equals(that.redHighlightAnswerPositions()))
           && (this.displayAnswer == that.displayAnswer());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Uses the same fold as the other value types: seed 1, then for each field in declaration
    // order multiply by 1000003 and XOR the field's hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= webResourcesBaseUrl.hashCode();
    h$ *= 1000003;
    h$ ^= fontResourcesBaseUrl.hashCode();
    h$ *= 1000003;
    h$ ^= question.hashCode();
    h$ *= 1000003;
    h$ ^= rightAnswerWording.hashCode();
    h$ *= 1000003;
    h$ ^= wrongAnswerWording.hashCode();
    h$ *= 1000003;
    h$ ^= questionAnswerSubtitleWording.hashCode();
    h$ *= 1000003;
    h$ ^= questionStatus.hashCode();
    h$ *= 1000003;
    h$ ^= greenHighlightAnswerPositions.hashCode();
    h$ *= 1000003;
    h$ ^= redHighlightAnswerPositions.hashCode();
    h$ *= 1000003;
    // 1231 for true and 1237 for false, the same values Boolean.hashCode returns.
    h$ ^= displayAnswer ? 1231 : 1237;
    return h$;
  }

}
