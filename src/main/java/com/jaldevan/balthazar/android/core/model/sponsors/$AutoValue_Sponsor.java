/*
 * Holds a sponsor's sixteen values in final fields and gives Sponsor its accessors, value
 * equality, hash and readable text. The constructor rejects a null id or mediaList and accepts
 * null for every other object field. equals, hashCode and toString all walk the fields in the same
 * declared order. AutoValue_Sponsor extends this state with parceling and passes its values up
 * through this constructor, so every instance gets the same checks.
 */
package com.jaldevan.balthazar.android.core.model.sponsors;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;

import java.util.List;

abstract class $AutoValue_Sponsor extends Sponsor {

  /**
   * Required, like mediaList: the constructor guarantees both are non-null, which is why equals
   * and hashCode call them without null checks.
   */
  private final String id;
  private final String title;
  private final String content;
  private final String secondaryContent;
  private final String excerpt;
  private final String url;
  /**
   * Stored as the caller's list without a copy, so later changes to that list show up in equals,
   * hashCode and toString.
   */
  private final List<ContentChild> mediaList;
  private final String linkedFormId;
  private final String messengerUrl;
  private final String whatsappUrl;
  private final List<Domain> domains;
  private final List<String> tags;
  private final SponsorId sponsorId;
  private final boolean isBrochureEnabled;
  private final boolean isCallEnabled;
  private final String publishState;

  /**
   * Only id and mediaList are checked, and a null in either throws NullPointerException whose
   * message names the field. Every other object argument is stored as given, null included, and
   * the two booleans have no null state.
   */
  $AutoValue_Sponsor(
      String id,
      @Nullable String title,
      @Nullable String content,
      @Nullable String secondaryContent,
      @Nullable String excerpt,
      @Nullable String url,
      List<ContentChild> mediaList,
      @Nullable String linkedFormId,
      @Nullable String messengerUrl,
      @Nullable String whatsappUrl,
      @Nullable List<Domain> domains,
      @Nullable List<String> tags,
      @Nullable SponsorId sponsorId,
      boolean isBrochureEnabled,
      boolean isCallEnabled,
      @Nullable String publishState) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    this.title = title;
    this.content = content;
    this.secondaryContent = secondaryContent;
    this.excerpt = excerpt;
    this.url = url;
    if (mediaList == null) {
      throw new NullPointerException("Null mediaList");
    }
    this.mediaList = mediaList;
    this.linkedFormId = linkedFormId;
    this.messengerUrl = messengerUrl;
    this.whatsappUrl = whatsappUrl;
    this.domains = domains;
    this.tags = tags;
    this.sponsorId = sponsorId;
    this.isBrochureEnabled = isBrochureEnabled;
    this.isCallEnabled = isCallEnabled;
    this.publishState = publishState;
  }

  @Override
  public String id() {
    return id;
  }

  @Nullable
  @Override
  public String title() {
    return title;
  }

  @Nullable
  @Override
  public String content() {
    return content;
  }

  @Nullable
  @Override
  public String secondaryContent() {
    return secondaryContent;
  }

  @Nullable
  @Override
  public String excerpt() {
    return excerpt;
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

  @Nullable
  @Override
  public String linkedFormId() {
    return linkedFormId;
  }

  @Nullable
  @Override
  public String messengerUrl() {
    return messengerUrl;
  }

  @Nullable
  @Override
  public String whatsappUrl() {
    return whatsappUrl;
  }

  @Nullable
  @Override
  public List<Domain> domains() {
    return domains;
  }

  @Nullable
  @Override
  public List<String> tags() {
    return tags;
  }

  @Nullable
  @Override
  public SponsorId sponsorId() {
    return sponsorId;
  }

  @Override
  public boolean isBrochureEnabled() {
    return isBrochureEnabled;
  }

  @Override
  public boolean isCallEnabled() {
    return isCallEnabled;
  }

  @Nullable
  @Override
  public String publishState() {
    return publishState;
  }

  @Override
  public String toString() {
    // Lists every field as name=value in declaration order; a null field prints as null and lists
    // print through their own toString.
    return "Sponsor{"
        + "id=" + id + ", "
        + "title=" + title + ", "
        + "content=" + content + ", "
        + "secondaryContent=" + secondaryContent + ", "
        + "excerpt=" + excerpt + ", "
        + "url=" + url + ", "
        + "mediaList=" + mediaList + ", "
        + "linkedFormId=" + linkedFormId + ", "
        + "messengerUrl=" + messengerUrl + ", "
        + "whatsappUrl=" + whatsappUrl + ", "
        + "domains=" + domains + ", "
        + "tags=" + tags + ", "
        + "sponsorId=" + sponsorId + ", "
        + "isBrochureEnabled=" + isBrochureEnabled + ", "
        + "isCallEnabled=" + isCallEnabled + ", "
        + "publishState=" + publishState
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    // The same-reference shortcut skips the field walk.
    if (o == this) {
      return true;
    }
    // Accepts any Sponsor, not just this class, and reads the other side through its accessors, so
    // a different subclass holding the same values compares equal.
    if (o instanceof Sponsor) {
      Sponsor that = (Sponsor) o;
      // Each nullable field counts as equal when both sides are null; otherwise that field's
      // equals decides. The chain stops at the first mismatch.
      return (this.id.equals(that.id()))
           && ((this.title == null) ? (that.title() == null) : this.title.equals(that.title()))
           && ((this.content == null) ? (that.content() == null) : this.content.equals(that.content()))
           && ((this.secondaryContent == null) ? (that.secondaryContent() == null) : this.secondaryContent.equals(that.secondaryContent()))
           && ((this.excerpt == null) ? (that.excerpt() == null) : this.excerpt.equals(that.excerpt()))
           && ((this.url == null) ? (that.url() == null) : this.url.equals(that.url()))
           && (this.mediaList.equals(that.mediaList()))
           && ((this.linkedFormId == null) ? (that.linkedFormId() == null) : this.linkedFormId.equals(that.linkedFormId()))
           && ((this.messengerUrl == null) ? (that.messengerUrl() == null) : this.messengerUrl.equals(that.messengerUrl()))
           && ((this.whatsappUrl == null) ? (that.whatsappUrl() == null) : this.whatsappUrl.equals(that.whatsappUrl()))
           && ((this.domains == null) ? (that.domains() == null) : this.domains.equals(that.domains()))
           && ((this.tags == null) ? (that.tags() == null) : this.tags.equals(that.tags()))
           && ((this.sponsorId == null) ? (that.sponsorId() == null) : this.sponsorId.equals(that.sponsorId()))
           && (this.isBrochureEnabled == that.isBrochureEnabled())
           && (this.isCallEnabled == that.isCallEnabled())
           && ((this.publishState == null) ? (that.publishState() == null) : this.publishState.equals(that.publishState()));
    }
    // Null and non-Sponsor objects fail the instanceof test and are never equal.
    return false;
  }

  /**
   * Folds the fields in the same order equals reads them: multiply by 1000003, then XOR in the
   * field's hash, or 0 for a null field. Because both methods cover the same fields, equal
   * sponsors get equal hashes; int overflow simply wraps.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= (title == null) ? 0 : this.title.hashCode();
    h *= 1000003;
    h ^= (content == null) ? 0 : this.content.hashCode();
    h *= 1000003;
    h ^= (secondaryContent == null) ? 0 : this.secondaryContent.hashCode();
    h *= 1000003;
    h ^= (excerpt == null) ? 0 : this.excerpt.hashCode();
    h *= 1000003;
    h ^= (url == null) ? 0 : this.url.hashCode();
    h *= 1000003;
    h ^= this.mediaList.hashCode();
    h *= 1000003;
    h ^= (linkedFormId == null) ? 0 : this.linkedFormId.hashCode();
    h *= 1000003;
    h ^= (messengerUrl == null) ? 0 : this.messengerUrl.hashCode();
    h *= 1000003;
    h ^= (whatsappUrl == null) ? 0 : this.whatsappUrl.hashCode();
    h *= 1000003;
    h ^= (domains == null) ? 0 : this.domains.hashCode();
    h *= 1000003;
    h ^= (tags == null) ? 0 : this.tags.hashCode();
    h *= 1000003;
    h ^= (sponsorId == null) ? 0 : this.sponsorId.hashCode();
    h *= 1000003;
    // A true flag mixes in 1231 and false mixes in 1237, the values Boolean.hashCode uses.
    h ^= isBrochureEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= isCallEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= (publishState == null) ? 0 : this.publishState.hashCode();
    return h;
  }

}
