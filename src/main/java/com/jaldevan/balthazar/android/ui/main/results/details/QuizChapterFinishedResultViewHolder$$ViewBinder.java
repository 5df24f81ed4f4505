/*
 * Binds the five views of a finished-chapter result row to the view holder's fields and returns an
 * unbinder that clears them. bind looks up each required id in the source, casts it to the field's
 * type and assigns it. The description strings name the field in the error raised when a view is
 * missing or of the wrong type. The unbinder can be used only once.
 */
package com.jaldevan.balthazar.android.ui.main.results.details;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class QuizChapterFinishedResultViewHolder$$ViewBinder<T extends QuizChapterFinishedResultViewHolder>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Created first so the returned unbinder refers to the same target whose fields are filled
        // below.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
        target.txtTitle = (TextView) finder.castView(view, R.id.txt_title, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.txt_subtitle, "field 'txtSubtitle'");
        target.txtSubtitle = (TextView) finder.castView(view, R.id.txt_subtitle, "field 'txtSubtitle'");
        view = finder.findRequiredView(source, R.id.txt_score, "field 'txtScore'");
        target.txtScore = (TextView) finder.castView(view, R.id.txt_score, "field 'txtScore'");
        view = finder.findRequiredView(source, R.id.txt_description, "field 'txtDescription'");
        target.txtDescription = (TextView) finder.castView(view, R.id.txt_description, "field 'txtDescription'");
        view = finder.findRequiredView(source, R.id.progress, "field 'progressScore'");
        target.progressScore = (ProgressBar) finder.castView(view, R.id.progress, "field 'progressScore'");
        return unbinder;
    }

    /**
     * Protected so a subclass binder can supply an unbinder that also clears its own extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends QuizChapterFinishedResultViewHolder> implements Unbinder {

        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind fails instead of passing silently, because target is set to null
            // after the first one.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            target = null;
        }

        /**
         * Override point that nulls exactly the fields that bind assigned.
         */
        protected void unbind(T target) {
            target.txtTitle = null;
            target.txtSubtitle = null;
            target.txtScore = null;
            target.txtDescription = null;
            target.progressScore = null;
        }
    }
}
