/*
 * Fills the grade dialog's text view and seek bar fields from an inflated layout, and hands back
 * an unbinder that clears them again. `bind` looks up each required view by id, casts it and
 * assigns it to the target. The returned `InnerUnbinder` keeps the target until `unbind` runs,
 * after which a second `unbind` throws.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionDetails;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class TrainingAnnalsCorrectionGradeDialogFragment$$ViewBinder<T extends com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionDetails.TrainingAnnalsCorrectionGradeDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error raised when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.annals_correction_grade_dialog_grade_textview, "field 'gradeTextView'");
    target.gradeTextView = finder.castView(view, R.id.annals_correction_grade_dialog_grade_textview, "field 'gradeTextView'");
    view = finder.findRequiredView(source, R.id.annals_correction_grade_dialog_grade_seekbar, "field 'gradeSeekBar'");
    target.gradeSeekBar = finder.castView(view, R.id.annals_correction_grade_dialog_grade_seekbar, "field 'gradeSeekBar'");
    return unbinder;
  }

  /**
   * A separate method so a subclass can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionDetails.TrainingAnnalsCorrectionGradeDialogFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after clearing, so each unbinder works only once and a repeat call
      // fails at once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Drops the view references so the fragment no longer holds views once they are gone.
     */
    protected void unbind(T target) {
      target.gradeTextView = null;
      target.gradeSeekBar = null;
    }
  }
}
