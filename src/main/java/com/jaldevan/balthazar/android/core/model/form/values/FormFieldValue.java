/*
 * Parcelable wrapper that exposes one typed form answer through value().
 */
package com.jaldevan.balthazar.android.core.model.form.values;

import android.os.Parcelable;

public interface FormFieldValue<T> extends Parcelable {

    T value();
}
