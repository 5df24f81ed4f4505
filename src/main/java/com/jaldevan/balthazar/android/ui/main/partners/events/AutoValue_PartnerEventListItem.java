/*
 * Concrete PartnerEventListItem holding one required event. The constructor rejects null, and
 * equality and hashing use only the event, so the parent's display flags never affect them.
 */
package com.jaldevan.balthazar.android.ui.main.partners.events;

import com.jaldevan.balthazar.android.core.model.events.EventWithLogo;

final class AutoValue_PartnerEventListItem extends PartnerEventListItem {

  private final EventWithLogo event;

  AutoValue_PartnerEventListItem(
      EventWithLogo event) {
    if (event == null) {
      throw new NullPointerException("Null event");
    }
    this.event = event;
  }

  @Override
  EventWithLogo event() {
    return event;
  }

  @Override
  public String toString() {
    return "PartnerEventListItem{"
        + "event=" + event
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PartnerEventListItem) {
      PartnerEventListItem that = (PartnerEventListItem) o;
      return (this.event.equals(that.event()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With h = 1 multiplied by 1000003, the result is 1000003 XOR the event's hash.
    int h = 1;
    h *= 1000003;
    h ^= this.event.hashCode();
    return h;
  }

}
