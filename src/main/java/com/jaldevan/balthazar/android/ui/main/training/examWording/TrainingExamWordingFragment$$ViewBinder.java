/*
 * Binds the exam wording screen's views onto a TrainingExamWordingFragment and wires its start
 * button. bind finds each required view in source, casts the typed ones, and attaches a
 * DebouncingOnClickListener to the start button that calls the fragment's onStartButtonClicked.
 * The returned InnerUnbinder keeps that button view, so unbind can detach the listener and null
 * all the fragment's bound fields.
 */
package com.jaldevan.balthazar.android.ui.main.training.examWording;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;

public class TrainingExamWordingFragment$$ViewBinder<T extends com.jaldevan.balthazar.android.ui.main.training.examWording.TrainingExamWordingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.training_exam_wording_webview, "field 'wordingWebView'");
    target.wordingWebView = (BalthazarWebView) finder.castView(view, R.id.training_exam_wording_webview, "field 'wordingWebView'");
    view = finder.findRequiredView(source, R.id.training_exam_wording_annals_info_container, "field 'durationAndCoefficientContainer'");
    // Containers are stored as plain View, so no cast is needed for them.
    target.durationAndCoefficientContainer = view;
    view = finder.findRequiredView(source, R.id.training_exam_wording_duration_container, "field 'durationContainer'");
    target.durationContainer = view;
    view = finder.findRequiredView(source, R.id.training_exam_wording_duration_value_textview, "field 'durationTextView'");
    target.durationTextView = (TextView) finder.castView(view, R.id.training_exam_wording_duration_value_textview, "field 'durationTextView'");
    view = finder.findRequiredView(source, R.id.training_exam_wording_coefficient_container, "field 'coefficientContainer'");
    target.coefficientContainer = view;
    view = finder.findRequiredView(source, R.id.training_exam_wording_coefficient_value_textview, "field 'coefficientTextView'");
    target.coefficientTextView = (TextView) finder.castView(view, R.id.training_exam_wording_coefficient_value_textview, "field 'coefficientTextView'");
    // The description names both the field and the click method, so the error raised for a missing
    // view covers both uses.
    view = finder.findRequiredView(source, R.id.training_exam_wording_start_button, "field 'startButton' and method 'onStartButtonClicked'");
    target.startButton = (TextView) finder.castView(view, R.id.training_exam_wording_start_button, "field 'startButton'");
    // Kept on the unbinder so unbind can clear the listener without depending on the fragment's
    // own field.
    unbinder.startButtonView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap triggers
    // onStartButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onStartButtonClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.jaldevan.balthazar.android.ui.main.training.examWording.TrainingExamWordingFragment> implements Unbinder {
    private T target;

    View startButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target becomes null after the first unbind, so a repeated call fails here instead of
      // touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.wordingWebView = null;
      target.durationAndCoefficientContainer = null;
      target.durationContainer = null;
      target.durationTextView = null;
      target.coefficientContainer = null;
      target.coefficientTextView = null;
      // Removing the listener also drops the anonymous listener's reference to the fragment, which
      // it captured as target.
      startButtonView.setOnClickListener(null);
      target.startButton = null;
    }
  }
}
