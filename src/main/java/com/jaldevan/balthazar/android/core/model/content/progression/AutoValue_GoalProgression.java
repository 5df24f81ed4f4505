/*
 * Holds a goal progression as an immutable key and value pair of strings, tied to a content type
 * with optional content, context and id map. The constructor requires contentType, key and value
 * and lets the other three be null. equals, hashCode and toString cover all six fields, and
 * equality accepts any GoalProgression compared through its accessors.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;

import java.util.Map;

final class AutoValue_GoalProgression extends GoalProgression {
  private final ContentChild content;
  private final ContentType contentType;
  private final ContentChild context;
  private final Map<String, String> idsMap;
  /**
   * No format check is made on key or value; only null is rejected.
   */
  private final String key;
  private final String value;

  AutoValue_GoalProgression(
      @Nullable ContentChild content,
      ContentType contentType,
      @Nullable ContentChild context,
      @Nullable Map<String, String> idsMap,
      String key,
      String value) {
    // content, context and idsMap are stored without checks; the three required fields throw
    // NullPointerException naming the first null found in the order contentType, key, value.
    this.content = content;
    if (contentType == null) {
      throw new NullPointerException("Null contentType");
    }
    this.contentType = contentType;
    this.context = context;
    this.idsMap = idsMap;
    if (key == null) {
      throw new NullPointerException("Null key");
    }
    this.key = key;
    if (value == null) {
      throw new NullPointerException("Null value");
    }
    this.value = value;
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
  public String key() {
    return key;
  }

  @Override
  public String value() {
    return value;
  }

  @Override
  public String toString() {
    return "GoalProgression{"
        + "content=" + content + ", "
        + "contentType=" + contentType + ", "
        + "context=" + context + ", "
        + "idsMap=" + idsMap + ", "
        + "key=" + key + ", "
        + "value=" + value
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof GoalProgression) {
      GoalProgression that = (GoalProgression) o;
      // key and value compare with String.equals, so matching is exact and case-sensitive: "Done"
      // and "done" make two progressions unequal.
      return ((this.content == null) ? (that.content() == null) : this.content.equals(that.content()))
           && (this.contentType.equals(that.contentType()))
           && ((this.context == null) ? (that.context() == null) : this.context.equals(that.context()))
           && ((this.idsMap == null) ? (that.idsMap() == null) : this.idsMap.equals(that.idsMap()))
           && (this.key.equals(that.key()))
           && (this.value.equals(that.value()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each of the six fields is mixed by multiplying by 1000003 and XOR-ing its hash, a null field
    // counting as 0; since String hashes depend only on the characters, equal keys and values hash
    // alike.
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
    h ^= this.key.hashCode();
    h *= 1000003;
    h ^= this.value.hashCode();
    return h;
  }
}
