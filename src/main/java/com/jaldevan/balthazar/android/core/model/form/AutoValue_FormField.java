/*
 * Concrete, parcelable form field carrying seventeen properties. writeToParcel writes each
 * property with writeValue, boxing the primitive flags and the count. The private Parcel
 * constructor reads them back in the identical order, casting each value and unboxing the Boolean
 * and Integer values into the superclass constructor's primitive parameters. CREATOR is how
 * Android rebuilds a field, for example as an element of a FormStep's field list.
 */
package com.jaldevan.balthazar.android.core.model.form;

import android.os.Parcel;
import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;

import java.util.List;

final class AutoValue_FormField extends $AutoValue_FormField {
  private static final ClassLoader CL = AutoValue_FormField.class.getClassLoader();

  public AutoValue_FormField(
      FormFieldType type,
      String label,
      String name,
      boolean required,
      @Nullable String requiredErrorMessage,
      boolean multiple,
      @Nullable List<FormFieldOption> options,
      @Nullable FormDisplayCondition displayCondition,
      @Nullable List<FormFieldValidation> validationList,
      FormFieldTemplate template,
      boolean autocomplete,
      boolean randomOrder,
      List<ContentChild> labelLinks,
      @Nullable String stringValue,
      @Nullable FormFieldValue memberValue,
      FormFieldIconTemplate iconTemplate,
      int nbDisplayMax) {
    super(type, label, name, required, requiredErrorMessage, multiple, options, displayCondition, validationList, template, autocomplete, randomOrder, labelLinks, stringValue, memberValue, iconTemplate, nbDisplayMax);
  }

  // Parcelable implementation

  public static final Creator<AutoValue_FormField> CREATOR = new Creator<AutoValue_FormField>() {
    @Override
    public AutoValue_FormField createFromParcel(Parcel in) {
      return new AutoValue_FormField(in);
    }

    @Override
    public AutoValue_FormField[] newArray(int size) {
      return new AutoValue_FormField[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This sequence is the wire layout. Adding, removing or reordering a property needs the same
    // change in the Parcel constructor below, or later reads take the wrong slot and the casts
    // fail.
    dest.writeValue(this.type());
    dest.writeValue(this.label());
    dest.writeValue(this.name());
    // required, multiple, autocomplete and randomOrder are primitive booleans, so they are
    // autoboxed to Boolean here. They come back as Boolean and are unboxed by the constructor
    // call.
    dest.writeValue(this.required());
    dest.writeValue(this.requiredErrorMessage());
    dest.writeValue(this.multiple());
    dest.writeValue(this.options());
    dest.writeValue(this.displayCondition());
    dest.writeValue(this.validationList());
    dest.writeValue(this.template());
    dest.writeValue(this.autocomplete());
    dest.writeValue(this.randomOrder());
    dest.writeValue(this.labelLinks());
    dest.writeValue(this.stringValue());
    dest.writeValue(this.memberValue());
    // iconTemplate is an enum, which writeValue stores through Java serialization; readValue
    // restores it as the same constant.
    dest.writeValue(this.iconTemplate());
    // nbDisplayMax is boxed to Integer here, matching the Integer cast on the read side.
    dest.writeValue(this.nbDisplayMax());
  }

  private AutoValue_FormField(Parcel in) {
    // The reads follow the write order one for one. The list casts are unchecked, so element types
    // are taken on trust from the write side.
    this(
        (FormFieldType) in.readValue(CL),
        (String) in.readValue(CL),
        (String) in.readValue(CL),
        (Boolean) in.readValue(CL),
        (String) in.readValue(CL),
        (Boolean) in.readValue(CL),
        (List<FormFieldOption>) in.readValue(CL),
        (FormDisplayCondition) in.readValue(CL),
        (List<FormFieldValidation>) in.readValue(CL),
        (FormFieldTemplate) in.readValue(CL),
        (Boolean) in.readValue(CL),
        (Boolean) in.readValue(CL),
        (List<ContentChild>) in.readValue(CL),
        (String) in.readValue(CL),
        (FormFieldValue) in.readValue(CL),
        (FormFieldIconTemplate) in.readValue(CL),
        (Integer) in.readValue(CL));
  }
}
