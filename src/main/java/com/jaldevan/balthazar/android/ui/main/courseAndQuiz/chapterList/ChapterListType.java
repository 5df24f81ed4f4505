/*
 * Kinds of chapter list screen. Each carries a string resource that the list fragment formats with
 * the presenter's title to build the toolbar title, and the adapter picks its row holders and
 * header from the kind.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.chapterList;

import android.support.annotation.StringRes;

import com.jaldevan.balthazar.android.R;

public enum ChapterListType {
    QUIZ(R.string.courseAndQuiz_quizChapterListScreen_title_text),
    COURSE(R.string.courseAndQuiz_courseChapterListScreen_title_text),
    ANNALS(R.string.searchScreen_annalSection_title);

    @StringRes
    private final int screenTitlePrefixResId;

    ChapterListType(@StringRes int screenTitlePrefixResId) {
        this.screenTitlePrefixResId = screenTitlePrefixResId;
    }

    public int screenTitlePrefixResId() {
        return screenTitlePrefixResId;
    }
}
