/*
 * Immutable implementation of CategoryContentProgression holding a content and context pair, an id
 * map and three counters. Only contentType is required; content, context and idsMap may be null.
 * The counters are stored as passed, with no range or consistency checks. equals and hashCode
 * visit the seven fields in the same order, so instances with matching fields can stand in for
 * each other as map keys.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;

import java.util.Map;

final class AutoValue_CategoryContentProgression extends CategoryContentProgression {

  private final ContentChild content;

  private final ContentType contentType;

  private final ContentChild context;

  private final Map<String, String> idsMap;

  private final int numberOfContentCorrect;

  private final int numberOfContentIncorrect;

  private final int numberOfContentTotal;

  AutoValue_CategoryContentProgression(
      @Nullable ContentChild content,
      ContentType contentType,
      @Nullable ContentChild context,
      @Nullable Map<String, String> idsMap,
      int numberOfContentCorrect,
      int numberOfContentIncorrect,
      int numberOfContentTotal) {
    // Unlike AnnalsCorrectionProgression, content may be null here, and contentType is the only
    // argument checked.
    this.content = content;
    if (contentType == null) {
      throw new NullPointerException("Null contentType");
    }
    this.contentType = contentType;
    this.context = context;
    // The id map is kept by reference, so mutating it afterwards changes this value's equality and
    // hash.
    this.idsMap = idsMap;
    this.numberOfContentCorrect = numberOfContentCorrect;
    this.numberOfContentIncorrect = numberOfContentIncorrect;
    this.numberOfContentTotal = numberOfContentTotal;
  }

  @Nullable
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
  public int numberOfContentCorrect() {
    return numberOfContentCorrect;
  }

  @Override
  public int numberOfContentIncorrect() {
    return numberOfContentIncorrect;
  }

  @Override
  public int numberOfContentTotal() {
    return numberOfContentTotal;
  }

  @Override
  public String toString() {
    return "CategoryContentProgression{"
         + "content=" + content + ", "
         + "contentType=" + contentType + ", "
         + "context=" + context + ", "
         + "idsMap=" + idsMap + ", "
         + "numberOfContentCorrect=" + numberOfContentCorrect + ", "
         + "numberOfContentIncorrect=" + numberOfContentIncorrect + ", "
         + "numberOfContentTotal=" + numberOfContentTotal
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof CategoryContentProgression) {
      CategoryContentProgression that = (CategoryContentProgression) o;
      // Compares with any CategoryContentProgression through its accessors. The three nullable
      // references use a null-safe check, and the counts are compared by value.
      return ((this.content == null) ? (that.content() == null) : this.content.equals(that.content()))
           && (this.contentType.equals(that.contentType()))
           && ((this.context == null) ? (that.context() == null) : this.context.equals(that.context()))
           && ((this.idsMap == null) ? (that.idsMap() == null) : this.idsMap.equals(that.idsMap()))
           && (this.numberOfContentCorrect == that.numberOfContentCorrect())
           && (this.numberOfContentIncorrect == that.numberOfContentIncorrect())
           && (this.numberOfContentTotal == that.numberOfContentTotal());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For each field, h is multiplied by 1000003 and then XORed. Counts are XORed in as their own
    // int values, so 3 correct and 5 incorrect add 3 and 5 at their steps, and overflow simply
    // wraps.
    int h = 1;
    h *= 1000003;
    h ^= (content == null) ? 0 : content.hashCode();
    h *= 1000003;
    h ^= contentType.hashCode();
    h *= 1000003;
    h ^= (context == null) ? 0 : context.hashCode();
    h *= 1000003;
    h ^= (idsMap == null) ? 0 : idsMap.hashCode();
    h *= 1000003;
    h ^= numberOfContentCorrect;
    h *= 1000003;
    h ^= numberOfContentIncorrect;
    h *= 1000003;
    h ^= numberOfContentTotal;
    return h;
  }

}
