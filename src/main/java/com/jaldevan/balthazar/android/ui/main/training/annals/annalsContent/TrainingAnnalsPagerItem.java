/*
 * Describes one pager page: its type, the annals category it belongs to and the content it shows,
 * fixed at creation through create. The nested enum ties each page type to its tab title string
 * and to the Content subclass its contents are checked against.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Content;
import com.jaldevan.balthazar.android.core.model.content.Post;

import java.util.List;

class TrainingAnnalsPagerItem {

    private final TrainingAnnalsPagerItemType itemType;
    private final Category annalsCategory;
    /**
     * The reference is final, but the list is stored without copying, so changes made by whoever
     * else holds it show up here.
     */
    private final List<Content> contentList;

    private TrainingAnnalsPagerItem(TrainingAnnalsPagerItemType itemType, Category annalsCategory, List<Content> contentList){
        this.itemType = itemType;
        this.annalsCategory = annalsCategory;
        this.contentList = contentList;
    }

    static TrainingAnnalsPagerItem create(TrainingAnnalsPagerItemType itemType, Category annalsCategory, List<Content> contentList){
        return new TrainingAnnalsPagerItem(itemType, annalsCategory, contentList);
    }

    TrainingAnnalsPagerItemType itemType() { return itemType; }

    Category annalsCategory() { return annalsCategory; }

    @NonNull
    List<Content> contentList() { return contentList; }

    enum TrainingAnnalsPagerItemType {
        QUIZ_LIST(Post.class, R.string.training_annals_annalsContentScreen_quiz_tab_text),
        SUBJECT(Post.class, R.string.training_annals_annalsContentScreen_subject_tab_text),
        CORRECTION_LIST(Category.class, R.string.training_annals_annalsContentScreen_correction_tab_text);

        private final @StringRes int pageTitleResId;
        private final Class <? extends Content> contentClass;

        /**
         * The content class comes first and the title resource second.
         */
        TrainingAnnalsPagerItemType(Class <? extends Content> contentClass, @StringRes int pageTitleResId) {
            this.contentClass = contentClass;
            this.pageTitleResId = pageTitleResId;
        }

        public int pageTitleResId(){
            return pageTitleResId;
        }

        /**
         * Uses Class.isInstance, so subclasses match and null gives false; for example,
         * CORRECTION_LIST accepts a Category.
         */
        public boolean checkContent(Content content){
            return contentClass.isInstance(content);
        }
    }

}
