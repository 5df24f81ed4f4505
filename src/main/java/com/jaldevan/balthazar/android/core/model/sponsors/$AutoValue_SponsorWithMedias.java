/*
 * Pairs a required Sponsor with a required list of media and gives the pair value equality, a hash
 * and a string form over both. Because neither part may be null, equals and hashCode call them
 * directly. List equality follows the List contract, so the same media in a different order makes
 * the pairs unequal.
 */
package com.jaldevan.balthazar.android.core.model.sponsors;

import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;

import java.util.List;

abstract class $AutoValue_SponsorWithMedias extends SponsorWithMedias {

  private final Sponsor sponsor;
  private final List<MediaWithFile> medias;

  $AutoValue_SponsorWithMedias(
      Sponsor sponsor,
      List<MediaWithFile> medias) {
    if (sponsor == null) {
      throw new NullPointerException("Null sponsor");
    }
    this.sponsor = sponsor;
    // An empty list passes; only null is rejected.
    if (medias == null) {
      throw new NullPointerException("Null medias");
    }
    this.medias = medias;
  }

  @Override
  public Sponsor sponsor() {
    return sponsor;
  }

  @Override
  public List<MediaWithFile> medias() {
    return medias;
  }

  @Override
  public String toString() {
    return "SponsorWithMedias{"
        + "sponsor=" + sponsor + ", "
        + "medias=" + medias
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SponsorWithMedias) {
      SponsorWithMedias that = (SponsorWithMedias) o;
      return (this.sponsor.equals(that.sponsor()))
           && (this.medias.equals(that.medias()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.sponsor.hashCode();
    h *= 1000003;
    h ^= this.medias.hashCode();
    return h;
  }

}
