/*
 * Immutable sponsor-form progression that also carries a list of appointment dates. Unlike the
 * question variant, contentType is nullable here, alongside context and idsMap. Content, status
 * and appointmentDates are required and throw NullPointerException when null. Equals accepts any
 * SponsorFormAppointmentProgression, and hashCode folds all six fields in declaration order with
 * the same null handling, so the two stay consistent.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorAppointmentDate;

import java.util.List;
import java.util.Map;

final class AutoValue_SponsorFormAppointmentProgression extends SponsorFormAppointmentProgression {

  private final ContentChild content;
  private final ContentType contentType;
  private final ContentChild context;
  private final Map<String, String> idsMap;
  private final SponsorFormProgressionStatus status;
  /**
   * Held by reference; an empty list is allowed, and it makes the instance unequal to one whose
   * list is non-empty.
   */
  private final List<SponsorAppointmentDate> appointmentDates;

  AutoValue_SponsorFormAppointmentProgression(
      ContentChild content,
      @Nullable ContentType contentType,
      @Nullable ContentChild context,
      @Nullable Map<String, String> idsMap,
      SponsorFormProgressionStatus status,
      List<SponsorAppointmentDate> appointmentDates) {
    // Only three of the six arguments are checked; null for contentType, context or idsMap is
    // valid and later shows as "null" in toString.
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
    if (appointmentDates == null) {
      throw new NullPointerException("Null appointmentDates");
    }
    this.appointmentDates = appointmentDates;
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
  public List<SponsorAppointmentDate> appointmentDates() {
    return appointmentDates;
  }

  @Override
  public String toString() {
    return "SponsorFormAppointmentProgression{"
        + "content=" + content + ", "
        + "contentType=" + contentType + ", "
        + "context=" + context + ", "
        + "idsMap=" + idsMap + ", "
        + "status=" + status + ", "
        + "appointmentDates=" + appointmentDates
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SponsorFormAppointmentProgression) {
      SponsorFormAppointmentProgression that = (SponsorFormAppointmentProgression) o;
      // Every field must match; required fields call equals directly because the constructor has
      // ruled out null, while nullable ones treat null as equal only to null.
      return (this.content.equals(that.content()))
           && ((this.contentType == null) ? (that.contentType() == null) : this.contentType.equals(that.contentType()))
           && ((this.context == null) ? (that.context() == null) : this.context.equals(that.context()))
           && ((this.idsMap == null) ? (that.idsMap() == null) : this.idsMap.equals(that.idsMap()))
           && (this.status.equals(that.status()))
           && (this.appointmentDates.equals(that.appointmentDates()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.content.hashCode();
    h *= 1000003;
    // A null optional field adds 0, so it can hash the same as a field whose own hash is 0; equals
    // still tells the two apart.
    h ^= (contentType == null) ? 0 : this.contentType.hashCode();
    h *= 1000003;
    h ^= (context == null) ? 0 : this.context.hashCode();
    h *= 1000003;
    h ^= (idsMap == null) ? 0 : this.idsMap.hashCode();
    h *= 1000003;
    h ^= this.status.hashCode();
    h *= 1000003;
    // Because each step multiplies before XOR-ing, the result depends on field order, and
    // reordering these steps would change every hash.
    h ^= this.appointmentDates.hashCode();
    return h;
  }

}
