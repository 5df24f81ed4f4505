/*
 * Lets a Category be written to and rebuilt from an Android Parcel. A Category holds ids, text, a
 * content type, a lock flag, an icon, annals info and three ContentChild lists. writeToParcel
 * sends the ten properties through writeValue in a fixed order. CREATOR calls the private Parcel
 * constructor, which reads them back in that same order and hands them to the public constructor.
 * Any change to the property list must be made in both places together, or every later field is
 * read as the wrong type.
 */
package com.jaldevan.balthazar.android.core.model.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

final class AutoValue_Category extends $AutoValue_Category {

    private static final ClassLoader CL = AutoValue_Category.class.getClassLoader();

    public static final Parcelable.Creator<AutoValue_Category> CREATOR = new Parcelable.Creator<AutoValue_Category>() {
        @Override
        public AutoValue_Category createFromParcel(Parcel in) {
            return new AutoValue_Category(in);
        }

        @Override
        public AutoValue_Category[] newArray(int size) {
            return new AutoValue_Category[size];
        }
    };

    public AutoValue_Category(
            final String id,
            final String title,
            final ContentType contentType,
            final String content,
            final boolean locked,
            final ContentChild icon,
            final AnnalsInfo annalsInfo,
            final List<ContentChild> mediaList,
            final List<ContentChild> childList,
            final List<ContentChild> linkedParentsList) {
        super(id, title, contentType, content, locked, icon, annalsInfo, mediaList, childList, linkedParentsList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id());
        dest.writeValue(this.title());
        dest.writeValue(this.contentType());
        dest.writeValue(this.content());
        // The boolean is boxed here and comes back as a Boolean that the Parcel constructor
        // unboxes, so it must stay the fifth value.
        dest.writeValue(this.locked());
        dest.writeValue(this.icon());
        dest.writeValue(this.annalsInfo());
        dest.writeValue(this.mediaList());
        dest.writeValue(this.childList());
        dest.writeValue(this.linkedParentsList());
    }

    private AutoValue_Category(Parcel in) {
        // Reads follow argument order. The List casts are unchecked, so readValue's list elements
        // are not type-checked at this point.
        this(
                ((String) in.readValue(CL)),
                ((String) in.readValue(CL)),
                ((ContentType) in.readValue(CL)),
                ((String) in.readValue(CL)),
                ((Boolean) in.readValue(CL))
                        .booleanValue(),
                ((ContentChild) in.readValue(CL)),
                ((AnnalsInfo) in.readValue(CL)),
                ((List<ContentChild>) in.readValue(CL)),
                ((List<ContentChild>) in.readValue(CL)),
                ((List<ContentChild>) in.readValue(CL)));
    }

}
