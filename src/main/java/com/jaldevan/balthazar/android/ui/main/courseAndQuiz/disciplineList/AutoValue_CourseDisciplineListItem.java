/*
 * Parcelable form of the discipline item, so it can travel in a Bundle or Intent. writeToParcel
 * writes the five fields in a fixed order. CREATOR rebuilds an item through the private Parcel
 * constructor, which reads the fields back in that same order, so the two sequences must stay
 * aligned.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineList;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.Category;

import java.io.File;

final class AutoValue_CourseDisciplineListItem extends $AutoValue_CourseDisciplineListItem {

    public static final Parcelable.Creator<AutoValue_CourseDisciplineListItem> CREATOR
            = new Parcelable.Creator<AutoValue_CourseDisciplineListItem>() {
        @Override
        public AutoValue_CourseDisciplineListItem createFromParcel(Parcel in) {
            return new AutoValue_CourseDisciplineListItem(in);
        }

        @Override
        public AutoValue_CourseDisciplineListItem[] newArray(int size) {
            return new AutoValue_CourseDisciplineListItem[size];
        }
    };

    /**
     * Class loader handed to every readValue call so that the parceled Category and File values
     * can be resolved when they are read back.
     */
    private static final ClassLoader CL = AutoValue_CourseDisciplineListItem.class.getClassLoader();

    public AutoValue_CourseDisciplineListItem(
            @Nullable Category category,
            boolean hasQuizzes,
            boolean hasCourses,
            boolean hasAnnals,
            @Nullable File categoryIcon) {
        super(category, hasQuizzes, hasCourses, hasAnnals, categoryIcon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(category());
        // writeValue boxes each boolean into a Boolean. That is why the reading constructor can
        // unbox each one with a (boolean) cast.
        dest.writeValue(hasQuizzes());
        dest.writeValue(hasCourses());
        dest.writeValue(hasAnnals());
        dest.writeValue(categoryIcon());
    }

    /**
     * Reads in exactly the write order: category, the three flags, then the icon. Reordering
     * either side would hand values to the wrong fields.
     */
    private AutoValue_CourseDisciplineListItem(Parcel in) {
        this(
                (Category) in.readValue(CL),
                (boolean) in.readValue(CL),
                (boolean) in.readValue(CL),
                (boolean) in.readValue(CL),
                (File) in.readValue(CL));
    }

}
