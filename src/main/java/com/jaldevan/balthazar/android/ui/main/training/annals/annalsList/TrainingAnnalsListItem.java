package com.jaldevan.balthazar.android.ui.main.training.annals.annalsList;

import com.google.auto.value.AutoValue;
import com.jaldevan.balthazar.android.core.model.content.Category;

/**
 * Row model of the annals list: one annals category.
 */
@AutoValue
abstract class TrainingAnnalsListItem {

    static TrainingAnnalsListItem create(Category category) {
        return new AutoValue_TrainingAnnalsListItem(category);
    }

    abstract Category category();
}
