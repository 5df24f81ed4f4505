/*
 * Binds the fragment's views by looking each one up in the source by resource id, casting it to
 * the field's type where needed and storing it on the fragment. The pause and done views also get
 * click listeners that forward to the fragment's handlers. The returned unbinder keeps those two
 * raw views so that `unbind` can detach their listeners and null every bound field. `unbind` can
 * run only once per bind.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.wording;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;

/**
 * Each lookup in `bind` is required, so the fragment's layout must contain every listed id.
 */
public class TrainingAnnalsWordingFragment$$ViewBinder<T extends TrainingAnnalsWordingFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that the views carrying listeners can be recorded on it
    // while they are being bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // `findRequiredView` is given a description naming the field, which the lookup uses to report
    // a missing view. `castView` does the same for a view of the wrong type.
    view = finder.findRequiredView(source, R.id.training_annals_wording_webview_header_container, "field 'headerView'");
    target.headerView = view;
    view = finder.findRequiredView(source, R.id.training_annals_wording_exam_container, "field 'examContainer'");
    target.examContainer = view;
    view = finder.findRequiredView(source, R.id.training_annals_wording_timer_textview, "field 'examTimerTextView'");
    target.examTimerTextView = finder.<TextView>castView(view, R.id.training_annals_wording_timer_textview, "field 'examTimerTextView'");
    // The description names both the field and the click method because this one view serves both.
    view = finder.findRequiredView(source, R.id.training_annals_wording_pause_button_textview, "field 'examPauseButton' and method 'onExamPauseButtonClicked'");
    target.examPauseButton = finder.<TextView>castView(view, R.id.training_annals_wording_pause_button_textview, "field 'examPauseButton'");
    // The raw view is kept on the unbinder so its listener can still be removed after
    // `target.examPauseButton` has been nulled.
    unbinder.examPauseButtonView = view;
    // The debouncing listener calls `doClick`, which forwards to the fragment. The listener holds
    // the final `target` until it is cleared in `unbind`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExamPauseButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.training_annals_wording_done_button_textview, "field 'examDoneButton' and method 'onExamDoneButtonClicked'");
    target.examDoneButton = finder.<TextView>castView(view, R.id.training_annals_wording_done_button_textview, "field 'examDoneButton'");
    unbinder.examDoneButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExamDoneButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.training_annals_wording_annals_info_container, "field 'annalsInfoContainer'");
    target.annalsInfoContainer = view;
    view = finder.findRequiredView(source, R.id.training_annals_wording_duration_container, "field 'durationContainer'");
    target.durationContainer = view;
    view = finder.findRequiredView(source, R.id.training_annals_wording_coefficient_container, "field 'coefficientContainer'");
    target.coefficientContainer = view;
    view = finder.findRequiredView(source, R.id.training_annals_wording_duration_value_textview, "field 'durationTextView'");
    target.durationTextView = finder.<TextView>castView(view, R.id.training_annals_wording_duration_value_textview, "field 'durationTextView'");
    view = finder.findRequiredView(source, R.id.training_annals_wording_coefficient_value_textview, "field 'coefficientTextView'");
    target.coefficientTextView = finder.<TextView>castView(view, R.id.training_annals_wording_coefficient_value_textview, "field 'coefficientTextView'");
    view = finder.findRequiredView(source, R.id.training_annals_wording_webview, "field 'wordingWebView'");
    target.wordingWebView = finder.<BalthazarWebView>castView(view, R.id.training_annals_wording_webview, "field 'wordingWebView'");
    return unbinder;
  }

  /**
   * The unbinder comes from a protected factory, so a subclass binder can supply its own unbinder
   * type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TrainingAnnalsWordingFragment> implements Unbinder {
    /**
     * `target` is set to null after the first unbind, and that null value marks the bindings as
     * cleared.
     */
    private T target;

    View examPauseButtonView;

    View examDoneButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second `unbind` call throws instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed from the stored views before the fields are nulled, so the views no
     * longer call back into the fragment after it lets go of them.
     */
    protected void unbind(T target) {
      target.headerView = null;
      target.examContainer = null;
      target.examTimerTextView = null;
      examPauseButtonView.setOnClickListener(null);
      target.examPauseButton = null;
      examDoneButtonView.setOnClickListener(null);
      target.examDoneButton = null;
      target.annalsInfoContainer = null;
      target.durationContainer = null;
      target.coefficientContainer = null;
      target.durationTextView = null;
      target.coefficientTextView = null;
      target.wordingWebView = null;
    }
  }
}
