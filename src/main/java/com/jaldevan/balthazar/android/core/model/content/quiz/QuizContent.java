/*
 * Content whose parent category is set after creation through a mutating setter.
 */
package com.jaldevan.balthazar.android.core.model.content.quiz;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Content;

public interface QuizContent extends Content {

    void setParentCategory(Category parentCategory);
}
