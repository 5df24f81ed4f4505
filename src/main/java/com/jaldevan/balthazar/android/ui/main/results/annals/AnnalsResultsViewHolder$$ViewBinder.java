/*
 * Wires an AnnalsResultsViewHolder to its row layout. bind looks up each required view by id,
 * casts it into the holder's fields, and puts click listeners on the grade and correction buttons
 * that call the holder's handlers. The returned unbinder keeps both button views so it can later
 * clear their listeners along with the holder's fields.
 */
package com.jaldevan.balthazar.android.ui.main.results.annals;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.results.ScoreView;

public class AnnalsResultsViewHolder$$ViewBinder<T extends com.jaldevan.balthazar.android.ui.main.results.annals.AnnalsResultsViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails, naming the quoted field, when the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.results_annals_title_textview, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.results_annals_title_textview, "field 'titleTextView'");
        view = finder.findRequiredView(source, R.id.results_annals_coefficient_scoreview, "field 'coefficientScoreView'");
        target.coefficientScoreView = finder.castView(view, R.id.results_annals_coefficient_scoreview, "field 'coefficientScoreView'");
        view = finder.findRequiredView(source, R.id.results_annals_grade_scoreview, "field 'gradeScoreView'");
        target.gradeScoreView = finder.castView(view, R.id.results_annals_grade_scoreview, "field 'gradeScoreView'");
        view = finder.findRequiredView(source, R.id.results_annals_time_scoreview, "field 'timeScoreView'");
        target.timeScoreView = finder.castView(view, R.id.results_annals_time_scoreview, "field 'timeScoreView'");
        view = finder.findRequiredView(source, R.id.results_annals_grade_button, "method 'onGradeButtonClicked'");
        // Kept on the unbinder because the holder has no field for this button, yet unbind must
        // remove its listener.
        unbinder.gradeButtonView = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so a double
        // tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGradeButtonClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.results_annals_correction_button, "method 'onCorrectionButtonClicked'");
        unbinder.correctionButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCorrectionButtonClicked();
            }
        });
        return unbinder;
    }

    /**
     * Protected so a subclass binder can supply its own unbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends com.jaldevan.balthazar.android.ui.main.results.annals.AnnalsResultsViewHolder> implements Unbinder {
        private T target;

        View gradeButtonView;

        View correctionButtonView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws, because the first one cleared target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            this.target = null;
        }

        /**
         * Clears the four view fields and both button listeners so the views no longer reach the
         * holder.
         */
        protected void unbind(T target) {
            target.titleTextView = null;
            target.coefficientScoreView = null;
            target.gradeScoreView = null;
            target.timeScoreView = null;

            gradeButtonView.setOnClickListener(null);

            correctionButtonView.setOnClickListener(null);
        }
    }
}
