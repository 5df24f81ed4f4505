/*
 * Pairs a required Sponsor with an optional logo and gives the pair value equality, a hash and a
 * string form built from both parts. Equality and hash rely on the Sponsor's own equals and
 * hashCode. Two pairs match only when the sponsors match field by field and the logos are equal or
 * both null.
 */
package com.jaldevan.balthazar.android.core.model.sponsors;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;

abstract class $AutoValue_SponsorWithLogo extends SponsorWithLogo {

  private final Sponsor sponsor;
  private final MediaWithFile logo;

  $AutoValue_SponsorWithLogo(
      Sponsor sponsor,
      @Nullable MediaWithFile logo) {
    // A missing sponsor throws at once; a null logo is kept and later hashes as 0.
    if (sponsor == null) {
      throw new NullPointerException("Null sponsor");
    }
    this.sponsor = sponsor;
    this.logo = logo;
  }

  @Override
  public Sponsor sponsor() {
    return sponsor;
  }

  @Nullable
  @Override
  public MediaWithFile logo() {
    return logo;
  }

  @Override
  public String toString() {
    return "SponsorWithLogo{"
        + "sponsor=" + sponsor + ", "
        + "logo=" + logo
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SponsorWithLogo) {
      SponsorWithLogo that = (SponsorWithLogo) o;
      return (this.sponsor.equals(that.sponsor()))
           && ((this.logo == null) ? (that.logo() == null) : this.logo.equals(that.logo()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.sponsor.hashCode();
    h *= 1000003;
    h ^= (logo == null) ? 0 : this.logo.hashCode();
    return h;
  }

}
