/*
 * Connects TrainingAnnalsCorrectionDetailsFragment's bound fields to its views. bind finds the web
 * view and the grade button by id, casts them into the fragment's fields and gives the button a
 * debouncing click listener that calls onGradeButtonClicked. The returned unbinder keeps the
 * button view so that unbind can remove that listener and null both fields.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionDetails;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;

public class TrainingAnnalsCorrectionDetailsFragment$$ViewBinder<T extends TrainingAnnalsCorrectionDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the layout lacks this id, so both views must exist in the
    // fragment's layout.
    view = finder.findRequiredView(source, R.id.training_annals_correction_details_webview, "field 'correctionWebview'");
    target.correctionWebview = finder.castView(view, R.id.training_annals_correction_details_webview, "field 'correctionWebview'");
    view = finder.findRequiredView(source, R.id.training_annals_correction_details_grade_button, "field 'gradeButton' and method 'onGradeButtonClicked'");
    target.gradeButton = finder.castView(view, R.id.training_annals_correction_details_grade_button, "field 'gradeButton'");
    // The unbinder keeps this reference so it can remove the listener later, after the target's
    // field has been cleared.
    unbinder.gradeButtonView = view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onGradeButtonClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TrainingAnnalsCorrectionDetailsFragment> implements Unbinder {
    private T target;

    View gradeButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Bindings can be cleared once only; a second unbind throws because target has already been
      // set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.correctionWebview = null;

      gradeButtonView.setOnClickListener(null);
      target.gradeButton = null;
    }
  }
}
