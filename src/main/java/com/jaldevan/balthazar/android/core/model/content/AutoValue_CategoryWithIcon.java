/*
 * Makes a pairing of a Category with the MediaWithFile used as its icon parcelable. writeToParcel
 * writes the category and then the icon with writeValue. The private Parcel constructor, reached
 * through CREATOR, reads them in that order using this class's loader so the nested types can be
 * located.
 */
package com.jaldevan.balthazar.android.core.model.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;

final class AutoValue_CategoryWithIcon extends $AutoValue_CategoryWithIcon {

    private static final ClassLoader CL = AutoValue_CategoryWithIcon.class.getClassLoader();

    public static final Parcelable.Creator<AutoValue_CategoryWithIcon> CREATOR = new Parcelable.Creator<AutoValue_CategoryWithIcon>() {
        @Override
        public AutoValue_CategoryWithIcon createFromParcel(Parcel in) {
            return new AutoValue_CategoryWithIcon(in);
        }

        @Override
        public AutoValue_CategoryWithIcon[] newArray(int size) {
            return new AutoValue_CategoryWithIcon[size];
        }
    };

    public AutoValue_CategoryWithIcon(final Category category, final MediaWithFile icon) {
        super(category, icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.category());
        dest.writeValue(this.icon());
    }

    /**
     * Reads must follow the write order: category first, icon second.
     */
    private AutoValue_CategoryWithIcon(Parcel in) {
        this(
                (Category)in.readValue(CL),
                (MediaWithFile)in.readValue(CL));
    }
}
