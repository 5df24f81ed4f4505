/*
 * Holds the item's quiz. The constructor rejects null, and equality, hashing and the text form use
 * only the quiz, not the three progression counters.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.annals.quizList;

import com.jaldevan.balthazar.android.core.model.content.Quiz;

final class AutoValue_AnnalsQuizListItem extends AnnalsQuizListItem {
  private final Quiz quiz;

  AutoValue_AnnalsQuizListItem(
      Quiz quiz) {
    if (quiz == null) {
      throw new NullPointerException("Null quiz");
    }
    this.quiz = quiz;
  }

  @Override
  Quiz quiz() {
    return quiz;
  }

  @Override
  public String toString() {
    return "AnnalsQuizListItem{"
        + "quiz=" + quiz
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    return (o == this)
         || ((o instanceof AnnalsQuizListItem)
              && (this.quiz.equals(((AnnalsQuizListItem) o).quiz())));
  }

  @Override
  public int hashCode() {
    // Multiplying 1 by 1000003 and then XOR-ing gives 1000003 ^ quiz.hashCode(), so items with
    // equal quizzes hash alike.
    int h = 1;
    h *= 1000003;
    h ^= this.quiz.hashCode();
    return h;
  }
}
