/*
 * Concrete value class behind CompleteQuiz that stores id, quiz and question list, rejects null
 * for each in the constructor, and bases toString, equals and hashCode on those three fields only.
 * The parentCategory held in CompleteQuiz is left out of all three, so quizzes that differ only in
 * category compare equal.
 */
package com.jaldevan.balthazar.android.core.model.content.quiz;

import com.jaldevan.balthazar.android.core.model.content.Question;
import com.jaldevan.balthazar.android.core.model.content.Quiz;

import java.util.List;

final class AutoValue_CompleteQuiz extends CompleteQuiz {

  private final String id;
  private final Quiz quiz;
  private final List<Question> questionList;

  AutoValue_CompleteQuiz(
      String id,
      Quiz quiz,
      List<Question> questionList) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (quiz == null) {
      throw new NullPointerException("Null quiz");
    }
    this.quiz = quiz;
    if (questionList == null) {
      throw new NullPointerException("Null questionList");
    }
    this.questionList = questionList;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public Quiz quiz() {
    return quiz;
  }

  @Override
  public List<Question> questionList() {
    return questionList;
  }

  @Override
  public String toString() {
    return "CompleteQuiz{"
        + "id=" + id + ", "
        + "quiz=" + quiz + ", "
        + "questionList=" + questionList
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any CompleteQuiz through its accessors rather than requiring this exact
    // class.
    if (o instanceof CompleteQuiz) {
      CompleteQuiz that = (CompleteQuiz) o;
      return (this.id.equals(that.id()))
           && (this.quiz.equals(that.quiz()))
           && (this.questionList.equals(that.questionList()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field's hash is folded in by multiplying the running value by 1000003 and then XORing,
    // so field order affects the result.
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.quiz.hashCode();
    h *= 1000003;
    h ^= this.questionList.hashCode();
    return h;
  }

}
