/*
 * Immutable sponsor-form progression with required content and status, and optional contentType,
 * context and idsMap. Construction validates the two required fields. Equals matches any
 * SponsorFormProgression field by field with null-aware checks on the optional ones, and hashCode
 * mirrors that null handling.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;

import java.util.Map;

final class AutoValue_SponsorFormProgression extends SponsorFormProgression {

  private final ContentChild content;
  private final ContentType contentType;
  private final ContentChild context;
  private final Map<String, String> idsMap;
  private final SponsorFormProgressionStatus status;

  AutoValue_SponsorFormProgression(
      ContentChild content,
      @Nullable ContentType contentType,
      @Nullable ContentChild context,
      @Nullable Map<String, String> idsMap,
      SponsorFormProgressionStatus status) {
    // Validation happens during construction, so a null content or status throws and no partially
    // built instance is returned.
    if (content == null) {
      throw new NullPointerException("Null content");
    }
    this.content = content;
    this.contentType = contentType;
    this.context = context;
    this.idsMap = idsMap;
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
  }

  @Override
  public ContentChild content() {
    return content;
  }

  @Nullable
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
  public SponsorFormProgressionStatus status() {
    return status;
  }

  @Override
  public String toString() {
    // Null optional fields print as the text null, for example contentType=null.
    return "SponsorFormProgression{"
        + "content=" + content + ", "
        + "contentType=" + contentType + ", "
        + "context=" + context + ", "
        + "idsMap=" + idsMap + ", "
        + "status=" + status
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Matching by the abstract type means an instance can equal another SponsorFormProgression
    // implementation that has the same five accessor values.
    if (o instanceof SponsorFormProgression) {
      SponsorFormProgression that = (SponsorFormProgression) o;
      return (this.content.equals(that.content()))
           && ((this.contentType == null) ? (that.contentType() == null) : this.contentType.equals(that.contentType()))
           && ((this.context == null) ? (that.context() == null) : this.context.equals(that.context()))
           && ((this.idsMap == null) ? (that.idsMap() == null) : this.idsMap.equals(that.idsMap()))
           && (this.status.equals(that.status()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.content.hashCode();
    h *= 1000003;
    // A null optional field contributes 0, in line with equals, where null matches only null.
    h ^= (contentType == null) ? 0 : this.contentType.hashCode();
    h *= 1000003;
    h ^= (context == null) ? 0 : this.context.hashCode();
    h *= 1000003;
    h ^= (idsMap == null) ? 0 : this.idsMap.hashCode();
    h *= 1000003;
    h ^= this.status.hashCode();
    return h;
  }

}
