/*
 * Binds the single title TextView of an AnnalListViewHolder. bind looks the view up by id in the
 * source, casts it and stores it in the holder's txtTitle field, then returns an unbinder that
 * later clears that field. The unbinder keeps the target only until its first unbind call.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.chapterList;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class AnnalListViewHolder$$ViewBinder<T extends com.jaldevan.balthazar.android.ui.main.courseAndQuiz.chapterList.AnnalListViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        AnnalListViewHolder$$ViewBinder.InnerUnbinder<T> viewBinding = createUnbinder(target);
        View view;
        // The quoted field description only names the field when the required view cannot be found
        // or cast.
        view = finder.findRequiredView(source, R.id.item_course_chapter_label_textview, "field 'txtTitle'");
        target.txtTitle = finder.castView(view, R.id.item_course_chapter_label_textview, "field 'txtTitle'");
        return viewBinding;
    }

    protected AnnalListViewHolder$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new AnnalListViewHolder$$ViewBinder.InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends com.jaldevan.balthazar.android.ui.main.courseAndQuiz.chapterList.AnnalListViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call finds target already null and throws, so each binding can be
            // cleared exactly once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.txtTitle = null;
        }
    }
}
