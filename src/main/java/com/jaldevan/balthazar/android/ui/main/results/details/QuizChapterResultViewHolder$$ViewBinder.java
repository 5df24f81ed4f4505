/*
 * Binds the title and subtitle views of an in-progress or not-started chapter row to the view
 * holder and returns a one-use unbinder that nulls them again. Both ids are required, so each
 * layout this holder inflates must contain them.
 */
package com.jaldevan.balthazar.android.ui.main.results.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class QuizChapterResultViewHolder$$ViewBinder<T extends QuizChapterResultViewHolder>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
        target.txtTitle = (TextView) finder.castView(view, R.id.txt_title, "field 'txtTitle'");
        view = finder.findRequiredView(source, R.id.txt_subtitle, "field 'txtSubtitle'");
        target.txtSubtitle = (TextView) finder.castView(view, R.id.txt_subtitle, "field 'txtSubtitle'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends QuizChapterResultViewHolder> implements Unbinder {

        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind fails because target was set to null by the first one.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            target = null;
        }

        /**
         * Override point that clears the same two fields that bind filled.
         */
        protected void unbind(T target) {
            target.txtTitle = null;
            target.txtSubtitle = null;
        }
    }
}
