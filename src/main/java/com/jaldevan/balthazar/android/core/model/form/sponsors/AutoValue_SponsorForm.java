/*
 * Concrete immutable value class behind SponsorForm.create. The constructor stores five properties
 * after rejecting nulls, and the accessors return them as given. toString, equals and hashCode
 * cover the same five fields in the same order, which keeps equal instances hashing alike.
 */
package com.jaldevan.balthazar.android.core.model.form.sponsors;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.form.FormStep;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorId;

import java.util.List;

final class AutoValue_SponsorForm extends SponsorForm {

  private final String id;

  private final String title;

  private final FormStep formStep;

  private final SponsorId sponsorId;

  private final List<ContentChild> mediaList;

  AutoValue_SponsorForm(
      String id,
      String title,
      FormStep formStep,
      SponsorId sponsorId,
      List<ContentChild> mediaList) {
    // Checks run in parameter order, so the NullPointerException names the first null argument:
    // "Null formStep" when only formStep and sponsorId are null.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (title == null) {
      throw new NullPointerException("Null title");
    }
    this.title = title;
    if (formStep == null) {
      throw new NullPointerException("Null formStep");
    }
    this.formStep = formStep;
    if (sponsorId == null) {
      throw new NullPointerException("Null sponsorId");
    }
    this.sponsorId = sponsorId;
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

  @Override
  public FormStep formStep() {
    return formStep;
  }

  @Override
  public SponsorId sponsorId() {
    return sponsorId;
  }

  @Override
  public List<ContentChild> mediaList() {
    return mediaList;
  }

  @Override
  public String toString() {
    return "SponsorForm{"
        + "id=" + id + ", "
        + "title=" + title + ", "
        + "formStep=" + formStep + ", "
        + "sponsorId=" + sponsorId + ", "
        + "mediaList=" + mediaList
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any SponsorForm, not only this class, and compares through its accessors. mediaList
    // uses List.equals, so the same media in another order is unequal.
    if (o instanceof SponsorForm) {
      SponsorForm that = (SponsorForm) o;
      return (this.id.equals(that.id()))
           && (this.title.equals(that.title()))
           && (this.formStep.equals(that.formStep()))
           && (this.sponsorId.equals(that.sponsorId()))
           && (this.mediaList.equals(that.mediaList()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field multiplies by 1000003 and XORs in the field's hash, with
    // int overflow wrapping. For example, with an id hash of 5 the value after id is 1000003 ^ 5 =
    // 1000006.
    int h = 1;
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= title.hashCode();
    h *= 1000003;
    h ^= formStep.hashCode();
    h *= 1000003;
    h ^= sponsorId.hashCode();
    h *= 1000003;
    h ^= mediaList.hashCode();
    return h;
  }

}
