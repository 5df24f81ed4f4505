/*
 * Pairs one in-progress study content with its menu category for one row of the in-progress list;
 * create builds the immutable implementation, which rejects null for either argument.
 */
package com.jaldevan.balthazar.android.ui.main.home.inprogress;

import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.model.content.StudyContentCategory;
import com.jaldevan.balthazar.android.core.model.content.StudyContentInProgress;

abstract class HomeInProgressItem {
    static HomeInProgressItem create(@NonNull final StudyContentCategory menuItemCategory, @NonNull final StudyContentInProgress studyContentInProgress) {
        return new AutoValue_HomeInProgressItem(menuItemCategory, studyContentInProgress);
    }

    abstract StudyContentCategory menuItemCategory();
    abstract StudyContentInProgress studyContent();
}
