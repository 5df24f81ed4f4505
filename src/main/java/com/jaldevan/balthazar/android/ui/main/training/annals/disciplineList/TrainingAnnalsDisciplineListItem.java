/*
 * Holds the data for one discipline row. The category and its icon file are fixed when the item is
 * made. Completed and total annal counts are added afterwards through setters, and both stay 0
 * until set.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.disciplineList;

import com.jaldevan.balthazar.android.core.model.content.Category;

import java.io.File;

class TrainingAnnalsDisciplineListItem {

    private final Category category;
    private File categoryIcon;
    private int numberOfAnnalsCompleted;
    private int numberOfAnnalsTotal;

    /**
     * The only way to build an item. The presenter sets the counts right after creating it.
     */
    static TrainingAnnalsDisciplineListItem create(Category category, File categoryIcon) {
        return new TrainingAnnalsDisciplineListItem(category, categoryIcon);
    }

    private TrainingAnnalsDisciplineListItem(Category category, File categoryIcon) {
        this.category = category;
        this.categoryIcon = categoryIcon;
    }

    Category category() {
        return category;
    }

    int numberOfAnnalsCompleted() {
        return numberOfAnnalsCompleted;
    }

    void setNumberOfAnnalsCompleted(int numberOfAnnalsCompleted){
        this.numberOfAnnalsCompleted = numberOfAnnalsCompleted;
    }

    int totalNumberOfAnnals() {
        return numberOfAnnalsTotal;
    }

    void setNumberOfAnnalsTotal(int numberOfAnnalsTotal) {
        this.numberOfAnnalsTotal = numberOfAnnalsTotal;
    }

    File categoryIcon() {
        return categoryIcon;
    }
}
