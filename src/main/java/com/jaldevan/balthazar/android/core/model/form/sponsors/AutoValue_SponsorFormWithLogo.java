/*
 * Concrete immutable pair behind SponsorFormWithLogo.create, holding a required sponsor form and
 * an optional logo. Equality and hashing cover both fields.
 */
package com.jaldevan.balthazar.android.core.model.form.sponsors;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;

final class AutoValue_SponsorFormWithLogo extends SponsorFormWithLogo {

  private final SponsorForm sponsorForm;

  @Nullable
  private final MediaWithFile logo;

  AutoValue_SponsorFormWithLogo(
      SponsorForm sponsorForm,
      @Nullable MediaWithFile logo) {
    // Only sponsorForm is checked; a null logo is stored as is.
    if (sponsorForm == null) {
      throw new NullPointerException("Null sponsorForm");
    }
    this.sponsorForm = sponsorForm;
    this.logo = logo;
  }

  @Override
  public SponsorForm sponsorForm() {
    return sponsorForm;
  }

  @Nullable
  @Override
  public MediaWithFile logo() {
    return logo;
  }

  @Override
  public String toString() {
    return "SponsorFormWithLogo{"
        + "sponsorForm=" + sponsorForm + ", "
        + "logo=" + logo
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SponsorFormWithLogo) {
      SponsorFormWithLogo that = (SponsorFormWithLogo) o;
      // Two instances without a logo are equal when their forms are, and a null logo never equals
      // a present one.
      return (this.sponsorForm.equals(that.sponsorForm()))
           && (this.logo == null ? that.logo() == null : this.logo.equals(that.logo()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= sponsorForm.hashCode();
    h *= 1000003;
    // A missing logo contributes 0, so the hash of a logo-less instance depends only on the form's
    // hash.
    h ^= (logo == null) ? 0 : logo.hashCode();
    return h;
  }

}
