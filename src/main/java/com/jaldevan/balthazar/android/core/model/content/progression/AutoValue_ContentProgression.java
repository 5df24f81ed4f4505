/*
 * Holds counts of correct, incorrect and total items for one piece of content, with its type, an
 * optional context and an optional map of string ids, as an immutable value. Only contentType is
 * mandatory; content, context and idsMap may be null and the three counts are kept as passed. The
 * accessors, toString, equals and hashCode all cover the same seven fields, so changing one field
 * means changing all four places together.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;

import java.util.Map;

final class AutoValue_ContentProgression extends ContentProgression {
  private final ContentChild content;
  private final ContentType contentType;
  private final ContentChild context;
  private final Map<String, String> idsMap;
  private final int numberOfContentCorrect;
  private final int numberOfContentIncorrect;
  private final int numberOfContentTotal;

  /**
   * The three int parameters share one type, so swapping arguments at a call site compiles
   * silently; they must be given as correct, incorrect, total.
   */
  AutoValue_ContentProgression(
      @Nullable ContentChild content,
      ContentType contentType,
      @Nullable ContentChild context,
      @Nullable Map<String, String> idsMap,
      int numberOfContentCorrect,
      int numberOfContentIncorrect,
      int numberOfContentTotal) {
    this.content = content;
    if (contentType == null) {
      throw new NullPointerException("Null contentType");
    }
    this.contentType = contentType;
    this.context = context;
    this.idsMap = idsMap;
    // No range or sum check is made: correct 3, incorrect 1 and total 10 are stored as given, and
    // so are negative values.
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
    return "ContentProgression{"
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
    if (o instanceof ContentProgression) {
      ContentProgression that = (ContentProgression) o;
      // Counts compare with ==, objects with equals, and a null content, context or idsMap matches
      // only a null on the other side.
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
    int h = 1;
    h *= 1000003;
    h ^= (this.content == null) ? 0 : this.content.hashCode();
    h *= 1000003;
    h ^= this.contentType.hashCode();
    h *= 1000003;
    h ^= (this.context == null) ? 0 : this.context.hashCode();
    h *= 1000003;
    h ^= (this.idsMap == null) ? 0 : this.idsMap.hashCode();
    h *= 1000003;
    // Counts go into the hash unchanged, so a count of 3 flips just the two low bits of the
    // running value before the next multiply by 1000003.
    h ^= this.numberOfContentCorrect;
    h *= 1000003;
    h ^= this.numberOfContentIncorrect;
    h *= 1000003;
    h ^= this.numberOfContentTotal;
    return h;
  }
}
