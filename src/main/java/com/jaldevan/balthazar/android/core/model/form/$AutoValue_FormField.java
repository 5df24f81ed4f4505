/*
 * Carries one form field's settings: its type, label and name, flags for required and multiple,
 * options, display condition, validations, templates, label links, preset values and a display
 * maximum. The constructor null-checks six reference components and stores the rest as given. The
 * accessors return the stored values untouched. equals, hashCode and toString all cover the same
 * seventeen components in declaration order. They compare the booleans and the int directly and
 * the nullable references null-safely.
 */
package com.jaldevan.balthazar.android.core.model.form;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;

import java.util.List;

abstract class $AutoValue_FormField extends FormField {

  private final FormFieldType type;

  private final String label;

  private final String name;

  private final boolean required;

  private final String requiredErrorMessage;

  private final boolean multiple;

  private final List<FormFieldOption> options;

  private final FormDisplayCondition displayCondition;

  private final List<FormFieldValidation> validationList;

  private final FormFieldTemplate template;

  private final boolean autocomplete;

  private final boolean randomOrder;

  private final List<ContentChild> labelLinks;

  private final String stringValue;

  private final FormFieldValue memberValue;

  private final FormFieldIconTemplate iconTemplate;

  /**
   * Accepted without any range check, so zero and negative values are stored as given.
   */
  private final int nbDisplayMax;

  /**
   * Only type, label, name, template, labelLinks and iconTemplate must be non-null. The checks run
   * in that order, so the first null among them names the exception. The five primitive parameters
   * cannot be null. The options, validationList and labelLinks lists are kept as the caller's
   * references, so later changes to them alter equals and hashCode.
   */
  $AutoValue_FormField(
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
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    if (label == null) {
      throw new NullPointerException("Null label");
    }
    this.label = label;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    // required and requiredErrorMessage are independent of each other: an instance may be required
    // with no message, or may carry a message while not required.
    this.required = required;
    this.requiredErrorMessage = requiredErrorMessage;
    this.multiple = multiple;
    this.options = options;
    this.displayCondition = displayCondition;
    this.validationList = validationList;
    if (template == null) {
      throw new NullPointerException("Null template");
    }
    this.template = template;
    this.autocomplete = autocomplete;
    this.randomOrder = randomOrder;
    if (labelLinks == null) {
      throw new NullPointerException("Null labelLinks");
    }
    this.labelLinks = labelLinks;
    this.stringValue = stringValue;
    this.memberValue = memberValue;
    if (iconTemplate == null) {
      throw new NullPointerException("Null iconTemplate");
    }
    this.iconTemplate = iconTemplate;
    this.nbDisplayMax = nbDisplayMax;
  }

  @Override
  public FormFieldType type() {
    return type;
  }

  @Override
  public String label() {
    return label;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public boolean required() {
    return required;
  }

  @Nullable
  @Override
  public String requiredErrorMessage() {
    return requiredErrorMessage;
  }

  @Override
  public boolean multiple() {
    return multiple;
  }

  @Nullable
  @Override
  public List<FormFieldOption> options() {
    return options;
  }

  @Nullable
  @Override
  public FormDisplayCondition displayCondition() {
    return displayCondition;
  }

  @Nullable
  @Override
  public List<FormFieldValidation> validationList() {
    return validationList;
  }

  @Override
  public FormFieldTemplate template() {
    return template;
  }

  @Override
  public boolean autocomplete() {
    return autocomplete;
  }

  @Override
  public boolean randomOrder() {
    return randomOrder;
  }

  @Override
  public List<ContentChild> labelLinks() {
    return labelLinks;
  }

  @Nullable
  @Override
  public String stringValue() {
    return stringValue;
  }

  @Nullable
  @Override
  public FormFieldValue memberValue() {
    return memberValue;
  }

  @Override
  public FormFieldIconTemplate iconTemplate() {
    return iconTemplate;
  }

  @Override
  public int nbDisplayMax() {
    return nbDisplayMax;
  }

  @Override
  public String toString() {
    // String concatenation prints null components as "null", and nested values use their own
    // toString, so a field with options shows each FormFieldOption's text inline.
    return "FormField{"
        + "type=" + type + ", "
        + "label=" + label + ", "
        + "name=" + name + ", "
        + "required=" + required + ", "
        + "requiredErrorMessage=" + requiredErrorMessage + ", "
        + "multiple=" + multiple + ", "
        + "options=" + options + ", "
        + "displayCondition=" + displayCondition + ", "
        + "validationList=" + validationList + ", "
        + "template=" + template + ", "
        + "autocomplete=" + autocomplete + ", "
        + "randomOrder=" + randomOrder + ", "
        + "labelLinks=" + labelLinks + ", "
        + "stringValue=" + stringValue + ", "
        + "memberValue=" + memberValue + ", "
        + "iconTemplate=" + iconTemplate + ", "
        + "nbDisplayMax=" + nbDisplayMax
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FormField) {
      FormField that = (FormField) o;
      // Every component must match. Primitives compare with ==, references use equals on this
      // side, and the other side is read only through its accessors, so any FormField
      // implementation can equal this one. The options, displayCondition and validationList
      // components keep null distinct from empty: for example, a null options list equals only
      // another null options list.
      return (this.type.equals(that.type()))
           && (this.label.equals(that.label()))
           && (this.name.equals(that.name()))
           && (this.required == that.required())
           && ((this.requiredErrorMessage == null) ? (that.requiredErrorMessage() == null) : this.requiredErrorMessage.equals(that.requiredErrorMessage()))
           && (this.multiple == that.multiple())
           && ((this.options == null) ? (that.options() == null) : this.options.equals(that.options()))
           && ((this.displayCondition == null) ? (that.displayCondition() == null) : this.displayCondition.equals(that.displayCondition()))
           && ((this.validationList == null) ? (that.validationList() == null) : this.validationList.equals(that.validationList()))
           && (this.template.equals(that.template()))
           && (this.autocomplete == that.autocomplete())
           && (this.randomOrder == that.randomOrder())
           && (this.labelLinks.equals(that.labelLinks()))
           && ((this.stringValue == null) ? (that.stringValue() == null) : this.stringValue.equals(that.stringValue()))
           && ((this.memberValue == null) ? (that.memberValue() == null) : this.memberValue.equals(that.memberValue()))
           && (this.iconTemplate.equals(that.iconTemplate()))
           && (this.nbDisplayMax == that.nbDisplayMax());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1. For each component it multiplies by 1000003 and then XORs in that component's
    // hash, so the same value placed in a different component gives a different result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.type.hashCode();
    h$ *= 1000003;
    h$ ^= this.label.hashCode();
    h$ *= 1000003;
    h$ ^= this.name.hashCode();
    h$ *= 1000003;
    // A boolean contributes 1231 for true and 1237 for false, the same values Boolean.hashCode
    // uses. A true required therefore XORs 1231 into the running value after its multiplication.
    h$ ^= this.required ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (requiredErrorMessage == null) ? 0 : this.requiredErrorMessage.hashCode();
    h$ *= 1000003;
    h$ ^= this.multiple ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (options == null) ? 0 : this.options.hashCode();
    h$ *= 1000003;
    h$ ^= (displayCondition == null) ? 0 : this.displayCondition.hashCode();
    h$ *= 1000003;
    h$ ^= (validationList == null) ? 0 : this.validationList.hashCode();
    h$ *= 1000003;
    h$ ^= this.template.hashCode();
    h$ *= 1000003;
    h$ ^= this.autocomplete ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= this.randomOrder ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= this.labelLinks.hashCode();
    h$ *= 1000003;
    h$ ^= (stringValue == null) ? 0 : this.stringValue.hashCode();
    h$ *= 1000003;
    h$ ^= (memberValue == null) ? 0 : this.memberValue.hashCode();
    h$ *= 1000003;
    h$ ^= this.iconTemplate.hashCode();
    h$ *= 1000003;
    // The int is XORed in directly, so a nbDisplayMax of 0 leaves the final product unchanged as
    // the result.
    h$ ^= this.nbDisplayMax;
    return h$;
  }

}
