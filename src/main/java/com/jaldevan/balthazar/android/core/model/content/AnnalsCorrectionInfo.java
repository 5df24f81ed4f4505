/*
 * Factory create wraps an int maximum grade in an immutable value object.
 */
package com.jaldevan.balthazar.android.core.model.content;

public abstract class AnnalsCorrectionInfo {

    public static AnnalsCorrectionInfo create(int maxGrade) {
        return new AutoValue_AnnalsCorrectionInfo(maxGrade);
    }

    public abstract int maxGrade();
}
