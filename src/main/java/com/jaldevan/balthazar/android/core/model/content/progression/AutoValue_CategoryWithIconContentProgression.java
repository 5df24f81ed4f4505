/*
 * Parcelable form of the category-with-icon progression. writeToParcel writes the seven fields
 * with writeValue in declaration order, and the private Parcel constructor reads them back with
 * readValue in that same order, casting each to its field type. CREATOR is the static entry point
 * Android's Parcelable mechanism uses to rebuild instances and arrays from a Parcel.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.CategoryWithIcon;

import java.util.List;

@SuppressWarnings({"unused", "UnusedReturnValue"})
final class AutoValue_CategoryWithIconContentProgression extends $AutoValue_CategoryWithIconContentProgression {

  // Android finds this public static field by name when unparcelling, so it has to keep its name
  // and modifiers.
  public static final Parcelable.Creator<AutoValue_CategoryWithIconContentProgression> CREATOR = new Parcelable
            .Creator<AutoValue_CategoryWithIconContentProgression>() {

    @Override
    public AutoValue_CategoryWithIconContentProgression createFromParcel(Parcel in) {
      return new AutoValue_CategoryWithIconContentProgression(in);
    }

    @Override
    public AutoValue_CategoryWithIconContentProgression[] newArray(int size) {
        return new AutoValue_CategoryWithIconContentProgression[size];
    }

  };

  // This loader is passed to readValue so it can resolve the app's own classes, such as
  // CategoryWithIcon, Category and child progressions, while reading.
  private static final ClassLoader CL = AutoValue_CategoryWithIconContentProgression.class.getClassLoader();

  public AutoValue_CategoryWithIconContentProgression(
      CategoryWithIcon category,
      int numberOfContentCorrect,
      int numberOfContentIncorrect,
      int numberOfContentTotal,
      List<CategoryWithIconContentProgression> childrenCategoryProgressions,
      Category parentCategory,
      boolean isSecondaryContent) {
    super(category, numberOfContentCorrect, numberOfContentIncorrect, numberOfContentTotal, childrenCategoryProgressions, parentCategory, isSecondaryContent);
  }

  @Override
  public int describeContents() {
    // Returns 0 because no file descriptors are written.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order must match the reading constructor exactly. writeValue boxes the ints and
    // the boolean, and it records a type tag before each value so that readValue can restore it.
    dest.writeValue(category());
    dest.writeValue(numberOfContentCorrect());
    dest.writeValue(numberOfContentIncorrect());
    dest.writeValue(numberOfContentTotal());
    dest.writeValue(childrenCategoryProgressions());
    dest.writeValue(parentCategory());
    dest.writeValue(isSecondaryContent());
  }

  private AutoValue_CategoryWithIconContentProgression(Parcel in) {
    // Each count and the flag come back as a boxed Integer or Boolean and are unboxed for
    // this(...); a null at one of those positions would throw NullPointerException.
    this(
            (CategoryWithIcon) in.readValue(CL),
            (Integer) in.readValue(CL),
            (Integer) in.readValue(CL),
            (Integer) in.readValue(CL),
            (List<CategoryWithIconContentProgression>) in.readValue(CL),
            (Category) in.readValue(CL),
            (Boolean) in.readValue(CL));
  }

}
