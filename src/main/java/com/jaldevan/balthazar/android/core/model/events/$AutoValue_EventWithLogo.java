/*
 * Abstract base that pairs a required Event with an optional logo and leaves the parcel methods to
 * a subclass. A null event throws NullPointerException at construction. Equality and hashing
 * combine the event's own equals and hashCode with a null-safe check on the logo.
 */
package com.jaldevan.balthazar.android.core.model.events;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;

abstract class $AutoValue_EventWithLogo extends EventWithLogo {

  private final Event event;
  private final MediaWithFile logo;

  $AutoValue_EventWithLogo(
      Event event,
      @Nullable MediaWithFile logo) {
    if (event == null) {
      throw new NullPointerException("Null event");
    }
    this.event = event;
    this.logo = logo;
  }

  @Override
  public Event event() {
    return event;
  }

  @Nullable
  @Override
  public MediaWithFile logo() {
    return logo;
  }

  @Override
  public String toString() {
    return "EventWithLogo{"
        + "event=" + event + ", "
        + "logo=" + logo
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof EventWithLogo) {
      EventWithLogo that = (EventWithLogo) o;
      // The logo comparison delegates to MediaWithFile.equals, so whether two logos match depends
      // on that type's own definition of equality.
      return this.event.equals(that.event())
          && ((this.logo == null) ? (that.logo() == null) : this.logo.equals(that.logo()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.event.hashCode();
    h *= 1000003;
    h ^= (logo == null) ? 0 : this.logo.hashCode();
    return h;
  }

}
