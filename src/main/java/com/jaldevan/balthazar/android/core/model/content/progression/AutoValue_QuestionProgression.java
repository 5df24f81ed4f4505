/*
 * Immutable record of a question's progression: the content it refers to, its content type, an
 * optional context and id map, a status, and the indexes of answered questions. The constructor
 * rejects null for the four required fields and stores the two optional ones as given. Equals and
 * hashCode treat a null optional field as matching only null, so two instances with the same
 * values compare and hash alike.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;

import java.util.List;
import java.util.Map;

final class AutoValue_QuestionProgression extends QuestionProgression {

  private final ContentChild content;
  private final ContentType contentType;
  private final ContentChild context;
  private final Map<String, String> idsMap;
  private final QuestionProgressionStatus status;
  /**
   * Stored by reference and not copied, so later changes to the passed list show through the
   * accessor, equals and hashCode.
   */
  private final List<Integer> questionsAnsweredIndexes;

  AutoValue_QuestionProgression(
      ContentChild content,
      ContentType contentType,
      @Nullable ContentChild context,
      @Nullable Map<String, String> idsMap,
      QuestionProgressionStatus status,
      List<Integer> questionsAnsweredIndexes) {
    // Null checks run in parameter order, so the first missing required argument is named in the
    // exception; context and idsMap are not checked because they are nullable.
    if (content == null) {
      throw new NullPointerException("Null content");
    }
    this.content = content;
    if (contentType == null) {
      throw new NullPointerException("Null contentType");
    }
    this.contentType = contentType;
    this.context = context;
    this.idsMap = idsMap;
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
    if (questionsAnsweredIndexes == null) {
      throw new NullPointerException("Null questionsAnsweredIndexes");
    }
    this.questionsAnsweredIndexes = questionsAnsweredIndexes;
  }

  @Override
  public ContentChild content() {
    return content;
  }

  @Override
  public ContentType contentType() {
    return contentType;
  }

  @Nullable
  @Override
  public ContentChild context() {
    return context;
  }

  @Nullable
  @Override
  public Map<String, String> idsMap() {
    return idsMap;
  }

  @Override
  public QuestionProgressionStatus status() {
    return status;
  }

  @Override
  public List<Integer> questionsAnsweredIndexes() {
    return questionsAnsweredIndexes;
  }

  @Override
  public String toString() {
    return "QuestionProgression{"
        + "content=" + content + ", "
        + "contentType=" + contentType + ", "
        + "context=" + context + ", "
        + "idsMap=" + idsMap + ", "
        + "status=" + status + ", "
        + "questionsAnsweredIndexes=" + questionsAnsweredIndexes
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Comparing against the abstract type lets any QuestionProgression implementation match,
    // provided its accessors return equal values.
    if (o instanceof QuestionProgression) {
      QuestionProgression that = (QuestionProgression) o;
      return (this.content.equals(that.content()))
           && (this.contentType.equals(that.contentType()))
           && ((this.context == null) ? (that.context() == null) : this.context.equals(that.context()))
           && ((this.idsMap == null) ? (that.idsMap() == null) : this.idsMap.equals(that.idsMap()))
           && (this.status.equals(that.status()))
           && (this.questionsAnsweredIndexes.equals(that.questionsAnsweredIndexes()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.content.hashCode();
    h *= 1000003;
    h ^= this.contentType.hashCode();
    h *= 1000003;
    // A null optional field contributes 0, which keeps hashCode consistent with the null handling
    // in equals.
    h ^= (context == null) ? 0 : this.context.hashCode();
    h *= 1000003;
    h ^= (idsMap == null) ? 0 : this.idsMap.hashCode();
    h *= 1000003;
    h ^= this.status.hashCode();
    h *= 1000003;
    // A list's hash depends on element order, so indexes [1, 2] and [2, 1] hash differently and
    // are also unequal.
    h ^= this.questionsAnsweredIndexes.hashCode();
    return h;
  }

}
