/*
 * Abstract form field model with seventeen properties. They cover type, labels, requirement and
 * multiplicity flags, options, display condition, validation rules, templates and current values.
 * The factory turns null Boolean flags into false before building the parcelable concrete
 * instance, and title() exposes the label under a second name.
 */
package com.jaldevan.balthazar.android.core.model.form;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;

import java.util.List;

public abstract class FormField implements Parcelable {

    public abstract FormFieldType type();
    public abstract String label();
    public abstract String name();
    public abstract boolean required();
    @Nullable public abstract String requiredErrorMessage();
    public abstract boolean multiple();
    @Nullable public abstract List<FormFieldOption> options();
    @Nullable public abstract FormDisplayCondition displayCondition();
    @Nullable public abstract List<FormFieldValidation> validationList();
    public abstract FormFieldTemplate template();
    public abstract boolean autocomplete();
    public abstract boolean randomOrder();
    public abstract List<ContentChild> labelLinks();
    @Nullable public abstract String stringValue();
    @Nullable public abstract FormFieldValue memberValue();
    public abstract FormFieldIconTemplate iconTemplate();
    public abstract int nbDisplayMax();

    /**
     * title() returns the same string as label() and adds no property of its own.
     */
    public String title() {
        return label();
    }

    public static FormField create(FormFieldType type, String label, String name, Boolean required, String requiredErrorMessage,
                                   Boolean multiple, List<FormFieldValidation> validationList,
                                   List<FormFieldOption> options, FormDisplayCondition displayCondition,
                                   FormFieldTemplate template, Boolean autocomplete, Boolean randomOrder, List<ContentChild> labelLinks,
                                   String stringValue, FormFieldValue memberValue,
                                   FormFieldIconTemplate iconTemplate, int nbDisplayMax) {
        // The four flags arrive as boxed Boolean so that missing values can be passed. Each null
        // becomes false here, because unboxing null into the concrete constructor's boolean
        // parameters would throw NullPointerException. For example, required null and multiple
        // true gives required false and multiple true.
        if (required == null) {
            required = false;
        }
        if (multiple == null) {
            multiple = false;
        }
        if (autocomplete == null) {
            autocomplete = false;
        }
        if (randomOrder == null) {
            randomOrder = false;
        }
        // The factory takes validationList before options, but the constructor expects options
        // first, so the arguments are reordered here. nbDisplayMax is already a primitive int and
        // needs no default.
        return new AutoValue_FormField(type, label, name, required, requiredErrorMessage, multiple,
                options, displayCondition,
                validationList, template, autocomplete, randomOrder, labelLinks, stringValue,
                memberValue, iconTemplate, nbDisplayMax);
    }
}
