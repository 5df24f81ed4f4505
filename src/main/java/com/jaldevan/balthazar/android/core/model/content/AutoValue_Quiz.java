/*
 * Parcels a Quiz by writing its eight properties one after another, then reading them back in the
 * same order through a private constructor that CREATOR calls. The public constructor passes all
 * values straight to the superclass.
 */
package com.jaldevan.balthazar.android.core.model.content;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

 final class AutoValue_Quiz extends $AutoValue_Quiz {


    /**
     * This class loader is passed to every readValue call so that the classes of nested values,
     * such as ContentChild lists, can be resolved.
     */
    private static final ClassLoader CL = AutoValue_Quiz.class.getClassLoader();

    public static final Parcelable.Creator<AutoValue_Quiz > CREATOR
            = new Parcelable.Creator<AutoValue_Quiz>() {
        @Override
        public AutoValue_Quiz createFromParcel(Parcel in) {
            return new AutoValue_Quiz(in);
        }

        @Override
        public AutoValue_Quiz[] newArray(int size) {
            return new AutoValue_Quiz[size];
        }
    };

    public AutoValue_Quiz(String id, String name, String title, String content, List<ContentChild> questionList, List<ContentChild> mediaList, List<ContentChild> linkedParentsList, ContentType contentType) {
        super(id, name, title, content, questionList, mediaList, linkedParentsList, contentType);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor. Swapping two lines
        // would, for example, hand the name to the id.
        dest.writeValue(id());
        dest.writeValue(name());
        dest.writeValue(title());
        dest.writeValue(content());
        dest.writeValue(questionList());
        dest.writeValue(mediaList());
        dest.writeValue(linkedParentsList());
        dest.writeValue(contentType());
    }

    private AutoValue_Quiz(Parcel in) {
        // Each readValue returns Object, so each result is cast to the property type that the same
        // position held when written.
        this((String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (List<ContentChild>) in.readValue(CL),
                (List<ContentChild>) in.readValue(CL),
                (List<ContentChild>) in.readValue(CL),
                (ContentType) in.readValue(CL));
    }
}
