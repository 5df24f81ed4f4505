/*
 * Concrete Form that can travel through an Android Parcel. writeToParcel writes the six properties
 * with writeValue in a fixed order. CREATOR rebuilds an instance through the private Parcel
 * constructor, which reads them back in that same order and hands them to the superclass
 * constructor.
 */
package com.jaldevan.balthazar.android.core.model.form;

import android.os.Parcel;
import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.media.Media;

import java.util.List;

final class AutoValue_Form extends $AutoValue_Form {
  /**
   * This class loader is passed to readValue so the FormStep, Media and FormHiddenField objects
   * inside the lists can be resolved. Form.getFormClassLoader returns the same loader.
   */
  private static final ClassLoader CL = AutoValue_Form.class.getClassLoader();

  public AutoValue_Form(
      String id,
      @Nullable String title,
      @Nullable String name,
      List<FormStep> stepList,
      List<Media> mediaList,
      List<FormHiddenField> hiddenFieldList) {
    super(id, title, name, stepList, mediaList, hiddenFieldList);
  }

  // Parcelable implementation

  public static final Creator<AutoValue_Form> CREATOR = new Creator<AutoValue_Form>() {
    @Override
    public AutoValue_Form createFromParcel(Parcel in) {
      return new AutoValue_Form(in);
    }

    @Override
    public AutoValue_Form[] newArray(int size) {
      return new AutoValue_Form[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order here must match the read order in the Parcel constructor exactly. Swapping
    // two lines would put values into the wrong properties or make the casts fail.
    dest.writeValue(this.id());
    dest.writeValue(this.title());
    dest.writeValue(this.name());
    dest.writeValue(this.stepList());
    dest.writeValue(this.mediaList());
    dest.writeValue(this.hiddenFieldList());
  }

  private AutoValue_Form(Parcel in) {
    this(
        (String) in.readValue(CL),
        (String) in.readValue(CL),
        (String) in.readValue(CL),
        (List<FormStep>) in.readValue(CL),
        (List<Media>) in.readValue(CL),
        (List<FormHiddenField>) in.readValue(CL));
  }
}
