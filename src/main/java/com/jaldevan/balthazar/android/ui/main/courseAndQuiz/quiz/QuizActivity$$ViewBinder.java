/*
 * Connects QuizActivity's view fields to the inflated layout. Each view is looked up as required
 * by its id, cast to the field's type and assigned to the field. The validate view and the next
 * view also get debouncing click listeners that call the activity's handlers. The returned
 * unbinder keeps both of those views so it can detach their listeners and null every bound field.
 * It can be used only once.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.core.views.viewpager.DirectionAllowedViewPager;

public class QuizActivity$$ViewBinder<T extends QuizActivity> implements ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted description when an id is missing from source, so the
     * layout must contain all six ids before bind is called.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.quiz_toolbar_title_textview, "field 'screenToolbarTextView'");
        target.screenToolbarTextView = finder.castView(view, R.id.quiz_toolbar_title_textview, "field 'screenToolbarTextView'");
        view = finder.findRequiredView(source, R.id.quiz_questions_viewpager, "field 'questionsViewPager'");
        target.questionsViewPager = finder.castView(view, R.id.quiz_questions_viewpager, "field 'questionsViewPager'");
        view = finder.findRequiredView(source, R.id.quiz_content_errorview, "field 'emptyErrorView'");
        target.emptyErrorView = finder.castView(view, R.id.quiz_content_errorview, "field 'emptyErrorView'");
        view = finder.findRequiredView(source, R.id.quiz_validate_current_question_textview, "field 'validateQuestionButton' and method 'onValidateButtonClicked'");
        target.validateQuestionButton = finder.castView(view, R.id.quiz_validate_current_question_textview, "field 'validateQuestionButton'");
        // Kept on the unbinder because unbind(T) must clear this listener after the target's own
        // field has been nulled.
        unbinder.validateButtonView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, so a double
        // tap calls onValidateButtonClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onValidateButtonClicked();
          }
        });
        view = finder.findRequiredView(source, R.id.img_next, "field 'btnNext' and method 'onNextButtonClicked'");
        target.btnNext = view;
        unbinder.nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onNextButtonClicked();
          }
        });
        // Bound without a listener here; the activity attaches its click handler when it shows the
        // related-course button.
        view = finder.findRequiredView(source, R.id.btn_related_course, "field 'btnCourse'");
        target.btnCourse = view;
        return unbinder;
    }

    /**
     * Overridable hook so a subclass can supply its own InnerUnbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
      return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends QuizActivity> implements Unbinder {
      private T target;

      View validateButtonView;
      View nextView;

      protected InnerUnbinder(T target) {
        this.target = target;
      }

      /**
       * unbind(T) runs and target is then set to null, so a second call throws
       * IllegalStateException instead of clearing twice.
       */
      @Override public final void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        unbind(target);
        target = null;
      }

      protected void unbind(T target) {
        target.screenToolbarTextView = null;
        target.questionsViewPager = null;
        target.emptyErrorView = null;
        validateButtonView.setOnClickListener(null);
        target.validateQuestionButton = null;
        nextView.setOnClickListener(null);
        target.btnNext = null;
        target.btnCourse = null;
      }
    }
}
