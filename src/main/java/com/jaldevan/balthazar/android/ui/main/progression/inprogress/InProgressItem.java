/*
 * Abstract value type for one in-progress row: a menu category and its study content list. create
 * builds the concrete immutable holder, which throws NullPointerException if either argument is
 * null.
 */
package com.jaldevan.balthazar.android.ui.main.progression.inprogress;

import com.jaldevan.balthazar.android.core.model.content.StudyContentCategory;
import com.jaldevan.balthazar.android.core.model.content.StudyContentInProgress;

import java.util.List;

abstract class InProgressItem {

    abstract StudyContentCategory menuItemCategory();
    abstract List<StudyContentInProgress> studyContent();

    static InProgressItem create(StudyContentCategory menuItemCategory, List<StudyContentInProgress> studyContentList) {
        return new AutoValue_InProgressItem(menuItemCategory, studyContentList);
    }
}
