/*
 * Binds every view of the question layout into QuestionFragment's fields by resource id and
 * attaches debounced click handlers to four of them. The returned InnerUnbinder keeps those four
 * clickable views so their listeners can be removed later. It then clears the fragment's fields. A
 * binder run starts with bind on an inflated view tree and ends with exactly one unbind; a second
 * unbind throws.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.CircularProgressBar;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;
import com.wajahatkarim3.easyflipview.EasyFlipView;

public class QuestionFragment$$ViewBinder<T extends QuestionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the tree, so a
    // layout missing any of these ids fails at bind time instead of leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.question_quiz_progression_container, "field 'questionProgressionContainer'");
    // The container field is declared as a plain View, so no castView type check is needed here.
    target.questionProgressionContainer = view;
    view = (View) finder.findRequiredView(source, R.id.question_quiz_progression_progressbar, "field 'questionProgressionProgressBar'");
    // castView checks the found view against the field's type and reports the same description if
    // the layout uses a different view class for this id.
    target.questionProgressionProgressBar = (CircularProgressBar) finder.castView(view, R.id.question_quiz_progression_progressbar, "field 'questionProgressionProgressBar'");
    view = (View) finder.findRequiredView(source, R.id.question_quiz_progression_current_textview, "field 'questionProgressionCurrentTextView'");
    target.questionProgressionCurrentTextView = (TextView) finder.castView(view, R.id.question_quiz_progression_current_textview, "field 'questionProgressionCurrentTextView'");
    view = (View) finder.findRequiredView(source, R.id.question_quiz_progression_total_textview, "field 'questionProgressionTotalTextView'");
    target.questionProgressionTotalTextView = (TextView) finder.castView(view, R.id.question_quiz_progression_total_textview, "field 'questionProgressionTotalTextView'");
    view = (View) finder.findRequiredView(source, R.id.question_wording_webview, "field 'questionWordingWebView'");
    target.questionWordingWebView = (BalthazarWebView) finder.castView(view, R.id.question_wording_webview, "field 'questionWordingWebView'");
    view = (View) finder.findRequiredView(source, R.id.question_choices_mathjaxwebview, "field 'questionChoicesWebView'");
    target.questionChoicesWebView = (BalthazarWebView) finder.castView(view, R.id.question_choices_mathjaxwebview, "field 'questionChoicesWebView'");
    view = (View) finder.findRequiredView(source, R.id.question_explanation, "field 'questionExplanationWebivew'");
    target.questionExplanationWebivew = (BalthazarWebView) finder.castView(view, R.id.question_explanation, "field 'questionExplanationWebivew'");
    view = (View) finder.findRequiredView(source, R.id.card, "field 'cardFlipGroup'");
    target.cardFlipGroup = (EasyFlipView) finder.castView(view, R.id.card, "field 'cardFlipGroup'");
    // The description names both the field and the click method because this view also receives a
    // listener below.
    view = (View) finder.findRequiredView(source, R.id.question_wording_exercise_button_textview, "field 'wordingExerciseButton' and method 'onShowQuizWordingButtonClicked'");
    target.wordingExerciseButton = (TextView) finder.castView(view, R.id.question_wording_exercise_button_textview, "field 'wordingExerciseButton'");
    // Kept on the unbinder because unbind nulls the fragment's field first and still needs this
    // reference to detach the listener.
    unbinder.wordingExerciseButtonView = view;
    // The debouncing listener collapses rapid repeat taps into one doClick, and the anonymous
    // class calls the captured fragment directly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowQuizWordingButtonClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.question_quiz_sound_button, "field 'questionQuizSoundButton' and method 'onQuestionQuizSoundButtonClicked'");
    target.questionQuizSoundButton = (Button) finder.castView(view, R.id.question_quiz_sound_button, "field 'questionQuizSoundButton'");
    unbinder.questionQuizSoundButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuestionQuizSoundButtonClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_explanation, "field 'btnExplication' and method 'onButtonExplicationClicked'");
    target.btnExplication = (TextView) finder.castView(view, R.id.btn_explanation, "field 'btnExplication'");
    unbinder.explanationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonExplicationClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = (View) finder.findRequiredView(source, R.id.scroll_content, "field 'scrollContent'");
    target.scrollContent = (ViewGroup) finder.castView(view, R.id.scroll_content, "field 'scrollContent'");
    view = (View) finder.findRequiredView(source, R.id.quiz_toolbar_duration_textview, "field 'examDurationTextView'");
    target.examDurationTextView = (TextView) finder.castView(view, R.id.quiz_toolbar_duration_textview, "field 'examDurationTextView'");
    // The pause control is bound as a plain View, so it is assigned without a cast and only its
    // click handler needs the specific method.
    view = (View) finder.findRequiredView(source, R.id.btn_pause, "field 'btnPauseExam' and method 'onPauseExamClicked'");
    target.btnPauseExam = view;
    unbinder.pauseExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPauseExamClicked();
      }
    });
    // The caller must keep this unbinder; it is the only handle that can detach the four click
    // listeners.
    return unbinder;
  }

  /**
   * Subclasses can override this hook to return their own InnerUnbinder variant that clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound fragment until unbind, plus the four views that carry click listeners.
   */
  protected static class InnerUnbinder<T extends QuestionFragment> implements Unbinder {
    private T target;

    View wordingExerciseButtonView;

    View questionQuizSoundButtonView;

    View explanationButtonView;

    View pauseExamView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeated call fails instead of dereferencing
      // cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target after clearing both marks the bindings as released and lets the next
      // call detect it.
      this.target = null;
    }

    /**
     * Fields are cleared first, then listeners are detached through the unbinder's own view
     * references, because the fragment's matching fields are already null at that point.
     */
    protected void unbind(T target) {
      target.questionProgressionContainer = null;
      target.questionProgressionProgressBar = null;
      target.questionProgressionCurrentTextView = null;
      target.questionProgressionTotalTextView = null;
      target.questionWordingWebView = null;
      target.questionChoicesWebView = null;
      target.questionExplanationWebivew = null;
      target.cardFlipGroup = null;
      target.wordingExerciseButton = null;
      target.questionQuizSoundButton = null;
      target.btnExplication = null;
      target.scrollView = null;
      target.scrollContent = null;
      target.examDurationTextView = null;
      target.btnPauseExam = null;

      wordingExerciseButtonView.setOnClickListener(null);
      questionQuizSoundButtonView.setOnClickListener(null);
      explanationButtonView.setOnClickListener(null);
      pauseExamView.setOnClickListener(null);
    }
  }
}
