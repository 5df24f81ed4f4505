/*
 * Binds the header holder's grade text view and explanation text view to the views with matching
 * ids in the inflated row, and returns an unbinder that clears both fields.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionList;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class TrainingAnnalsCorrectionListHeaderViewHolder$$ViewBinder<T extends TrainingAnnalsCorrectionListHeaderViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup fails when its id is missing from the layout, and the quoted field name
    // identifies the field in that error.
    view = finder.findRequiredView(source, R.id.item_training_annals_correction_header_grade_textview, "field 'gradeTextView'");
    target.gradeTextView = finder.castView(view, R.id.item_training_annals_correction_header_grade_textview, "field 'gradeTextView'");
    view = finder.findRequiredView(source, R.id.item_training_annals_correction_header_nograde_explanation_textview, "field 'noGradeExplanationTextView'");
    target.noGradeExplanationTextView = finder.castView(view, R.id.item_training_annals_correction_header_nograde_explanation_textview, "field 'noGradeExplanationTextView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TrainingAnnalsCorrectionListHeaderViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws instead of clearing
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Both fields are nulled so the holder no longer references the row's views.
      target.gradeTextView = null;
      target.noGradeExplanationTextView = null;
    }
  }
}
