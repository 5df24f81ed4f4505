/*
 * Makes a ContentChild, an id paired with a ContentChildType, parcelable. It writes the id and
 * then the type with writeValue, and the private constructor that CREATOR calls reads them back in
 * that order.
 */
package com.jaldevan.balthazar.android.core.model.content;

import android.os.Parcel;
import android.os.Parcelable;

final class AutoValue_ContentChild extends $AutoValue_ContentChild {

    private static final ClassLoader CL = AutoValue_ContentChild.class.getClassLoader();

    public static final Parcelable.Creator<AutoValue_ContentChild> CREATOR = new Parcelable.Creator<AutoValue_ContentChild>() {
        @Override
        public AutoValue_ContentChild createFromParcel(Parcel in) {
            return new AutoValue_ContentChild(in);
        }

        @Override
        public AutoValue_ContentChild[] newArray(int size) {
            return new AutoValue_ContentChild[size];
        }
    };

    public AutoValue_ContentChild(final String id, final ContentChildType type) {
        super(id, type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id());
        dest.writeValue(this.type());
    }

    /**
     * Swapping these reads would cast the type value to String and throw a ClassCastException.
     */
    private AutoValue_ContentChild(Parcel in) {
        this(((String) in.readValue(CL)),
            ((ContentChildType) in.readValue(CL)));
    }
}
