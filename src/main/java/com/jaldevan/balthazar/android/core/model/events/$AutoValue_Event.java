/*
 * Abstract base for the parcelable Event value that stores nine fields and leaves the parcel
 * methods to a subclass. The constructor rejects a null id, title, start date, address or media
 * list, while content, end date, linked form id and url may be null. equals, hashCode and toString
 * walk the fields in declaration order, and equals reads the other side through its accessors so
 * it can match any Event. The Date and List references are kept and returned as given, so changing
 * them later changes this value's equality and hash.
 */
package com.jaldevan.balthazar.android.core.model.events;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;

import java.util.Date;
import java.util.List;

abstract class $AutoValue_Event extends Event {

  private final String id;
  private final String title;
  private final String content;
  private final Date dateStart;
  private final Date dateEnd;
  private final Address address;
  private final String linkedFormId;
  private final String url;
  private final List<ContentChild> mediaList;

  $AutoValue_Event(
      String id,
      String title,
      @Nullable String content,
      Date dateStart,
      @Nullable Date dateEnd,
      Address address,
      @Nullable String linkedFormId,
      @Nullable String url,
      List<ContentChild> mediaList) {
    // Null checks are interleaved with assignments in parameter order, so the exception message
    // names the first null required argument.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    this.content = content;
    if (dateStart == null) {
      throw new NullPointerException("Null dateStart");
    }
    this.dateStart = dateStart;
    this.dateEnd = dateEnd;
    if (address == null) {
      throw new NullPointerException("Null address");
    }
    this.address = address;
    this.linkedFormId = linkedFormId;
    this.url = url;
    if (mediaList == null) {
      throw new NullPointerException("Null mediaList");
    }
    this.mediaList = mediaList;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public String title() {
    return title;
  }

  @Nullable
  @Override
  public String content() {
    return content;
  }

  @Override
  public Date dateStart() {
    return dateStart;
  }

  @Nullable
  @Override
  public Date dateEnd() {
    return dateEnd;
  }

  @Override
  public Address address() {
    return address;
  }

  @Nullable
  @Override
  public String linkedFormId() {
    return linkedFormId;
  }

  @Nullable
  @Override
  public String url() {
    return url;
  }

  @Override
  public List<ContentChild> mediaList() {
    return mediaList;
  }

  @Override
  public String toString() {
    return "Event{"
        + "id=" + id + ", "
        + "title=" + title + ", "
        + "content=" + content + ", "
        + "dateStart=" + dateStart + ", "
        + "dateEnd=" + dateEnd + ", "
        + "address=" + address + ", "
        + "linkedFormId=" + linkedFormId + ", "
        + "url=" + url + ", "
        + "mediaList=" + mediaList
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Event) {
      Event that = (Event) o;
      // Date equality compares the millisecond instant. List equality is element by element and
      // order-sensitive, so two events with the same media in a different order are not equal.
      return this.id.equals(that.id())
          && this.title.equals(that.title())
          && ((this.content == null) ? (that.content() == null) : this.content.equals(that.content()))
          && this.dateStart.equals(that.dateStart())
          && ((this.dateEnd == null) ? (that.dateEnd() == null) : this.dateEnd.equals(that.dateEnd()))
          && this.address.equals(that.address())
          && ((this.linkedFormId == null) ? (that.linkedFormId() == null) : this.linkedFormId.equals(that.linkedFormId()))
          && ((this.url == null) ? (that.url() == null) : this.url.equals(that.url()))
          && this.mediaList.equals(that.mediaList());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Fields are combined in the same order and with the same null handling that equals uses, so
    // equal events always hash alike. Each null optional field contributes 0.
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.title.hashCode();
    h *= 1000003;
    h ^= (content == null) ? 0 : this.content.hashCode();
    h *= 1000003;
    h ^= this.dateStart.hashCode();
    h *= 1000003;
    h ^= (dateEnd == null) ? 0 : this.dateEnd.hashCode();
    h *= 1000003;
    h ^= this.address.hashCode();
    h *= 1000003;
    h ^= (linkedFormId == null) ? 0 : this.linkedFormId.hashCode();
    h *= 1000003;
    h ^= (url == null) ? 0 : this.url.hashCode();
    h *= 1000003;
    h ^= this.mediaList.hashCode();
    return h;
  }

}
