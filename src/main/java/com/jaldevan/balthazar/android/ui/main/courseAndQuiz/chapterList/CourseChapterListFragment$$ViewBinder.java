/*
 * Binds the chapter list fragment's RecyclerView and ProgressBar by id from the source view into
 * the fragment's fields, and returns an unbinder that clears both fields. The fragment keeps that
 * unbinder from onCreateView and calls it in onDestroyView, so the fields are non-null only
 * between those two callbacks.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.chapterList;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class CourseChapterListFragment$$ViewBinder<T extends com.jaldevan.balthazar.android.ui.main.courseAndQuiz.chapterList.CourseChapterListFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> viewBinding = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.course_chapter_list_recyclerview, "field 'chapterListRecyclerView'");
        target.chapterListRecyclerView = finder.castView(view, R.id.course_chapter_list_recyclerview, "field 'chapterListRecyclerView'");
        view = finder.findRequiredView(source, R.id.list_progressbar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.list_progressbar, "field 'progressBar'");
        return viewBinding;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the fragment only until unbind; a second unbind throws because target is already null.
     */
    protected static class InnerUnbinder<T extends com.jaldevan.balthazar.android.ui.main.courseAndQuiz.chapterList.CourseChapterListFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Both fields are cleared, so the fragment keeps no references to views after its view is
         * destroyed.
         */
        protected void unbind(T target) {
            target.chapterListRecyclerView = null;
            target.progressBar = null;
        }
    }
}
