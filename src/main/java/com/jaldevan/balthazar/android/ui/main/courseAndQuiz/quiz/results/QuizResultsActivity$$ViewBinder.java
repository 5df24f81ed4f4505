/*
 * Binds the quiz results screen's views and click handlers onto a QuizResultsActivity, and returns
 * an Unbinder that undoes the work. bind looks up each required view by id and casts it into the
 * target's field. For the three clickable views it also records the view on the unbinder and
 * attaches a DebouncingOnClickListener that forwards to the target's handler method. Unbinding
 * works once: it clears the fields and listeners, then drops its target reference, so a second
 * call throws.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.results;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.stats.ProgressCorrectLayout;
import com.jaldevan.balthazar.android.ui.core.views.stats.ThreeValuesStatsLayout;

public class QuizResultsActivity$$ViewBinder<T extends QuizResultsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored on it as soon
    // as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field or
    // method in that error; every view bound here is required.
    view = finder.findRequiredView(source, R.id.group_multiquiz, "field 'groupMultiquiz'");
    target.groupMultiquiz = finder.castView(view, R.id.group_multiquiz, "field 'groupMultiquiz'");
    view = finder.findRequiredView(source, R.id.quiz_results_toolbar_title_textview, "field 'screenToolbarTextView'");
    target.screenToolbarTextView = finder.castView(view, R.id.quiz_results_toolbar_title_textview, "field 'screenToolbarTextView'");
    view = finder.findRequiredView(source, R.id.quiz_results_score_correct_answer_percent_textview, "field 'correctAnswersPercentTextView'");
    target.correctAnswersPercentTextView = finder.castView(view, R.id.quiz_results_score_correct_answer_percent_textview, "field 'correctAnswersPercentTextView'");
    view = finder.findRequiredView(source, R.id.quiz_results_mention, "field 'resultMentionTextView'");
    target.resultMentionTextView = finder.castView(view, R.id.quiz_results_mention, "field 'resultMentionTextView'");
    view = finder.findRequiredView(source, R.id.txt_duration, "field 'txtDuration'");
    target.txtDuration = finder.castView(view, R.id.txt_duration, "field 'txtDuration'");
    view = finder.findRequiredView(source, R.id.card_stats, "field 'cardStats' and method 'onStatsCardClicked'");
    target.cardStats = finder.castView(view, R.id.card_stats, "field 'cardStats'");
    // The view is kept on the unbinder so its listener can still be detached after the target's
    // field has been nulled.
    unbinder.cardStatsView = view;
    // The debouncing listener drops further clicks that arrive right after one has fired, so a
    // double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatsCardClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.progress_piechart, "field 'progressCorrectLayout'");
    target.progressCorrectLayout = finder.castView(view, R.id.progress_piechart, "field 'progressCorrectLayout'");
    view = finder.findRequiredView(source, R.id.quiz_results_retry_button_textview, "field 'btnResetButton' and method 'onRetryButtonClicked'");
    target.btnResetButton = finder.castView(view, R.id.quiz_results_retry_button_textview, "field 'btnResetButton'");
    unbinder.retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryButtonClicked();
      }
    });
    // The share button is bound only for its click method, so no target field is assigned and only
    // the unbinder keeps the view.
    view = finder.findRequiredView(source, R.id.btn_share, "method 'onShareButtonClicked'");
    unbinder.shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareButtonClicked();
      }
    });
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass of this binder can return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends QuizResultsActivity> implements Unbinder {
    private T target;

    View cardStatsView;

    View retryButtonView;

    View shareButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeated call fails here and does not touch
      // cleared state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.groupMultiquiz = null;
      target.screenToolbarTextView = null;
      target.correctAnswersPercentTextView = null;
      target.resultMentionTextView = null;
      target.txtDuration = null;
      // Listeners are removed through the views stored during bind, not through the target's
      // fields, which are set to null around them.
      cardStatsView.setOnClickListener(null);
      target.cardStats = null;
      target.progressCorrectLayout = null;
      retryButtonView.setOnClickListener(null);
      target.btnResetButton = null;
      shareButtonView.setOnClickListener(null);
    }
  }
}
