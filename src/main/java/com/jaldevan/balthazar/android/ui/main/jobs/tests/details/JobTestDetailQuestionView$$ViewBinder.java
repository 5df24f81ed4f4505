/*
 * Binds the five view fields of JobTestDetailQuestionView to children of the inflated layout and
 * later clears them. `bind` looks up each view by id, casts it and assigns it to the target's
 * field. It returns an unbinder holding the target, whose single allowed `unbind` call sets those
 * same fields back to null.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.tests.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.CircularProgressBar;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;

public class JobTestDetailQuestionView$$ViewBinder<T extends com.jaldevan.balthazar.android.ui.main.jobs.tests.details.JobTestDetailQuestionView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is built first so it can be returned once every field is assigned; a subclass
    // can override `createUnbinder` to supply its own.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name goes into the error Butter Knife raises when the id is missing or the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.question_web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.question_web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.question_quiz_progression_container, "field 'headerContainer'");
    // `headerContainer` is declared as a plain View, so no cast is needed here, unlike the other
    // four fields.
    target.headerContainer = view;
    view = finder.findRequiredView(source, R.id.question_quiz_progression_progressbar, "field 'questionProgressBar'");
    target.questionProgressBar = finder.castView(view, R.id.question_quiz_progression_progressbar, "field 'questionProgressBar'");
    view = finder.findRequiredView(source, R.id.question_quiz_progression_current, "field 'questionPosition'");
    target.questionPosition = finder.castView(view, R.id.question_quiz_progression_current, "field 'questionPosition'");
    view = finder.findRequiredView(source, R.id.question_quiz_progression_total, "field 'questionTotal'");
    target.questionTotal = finder.castView(view, R.id.question_quiz_progression_total, "field 'questionTotal'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.jaldevan.balthazar.android.ui.main.jobs.tests.details.JobTestDetailQuestionView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call fails here because the first call set `target` to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference keeps the unbinder from holding the view after its fields are
      // cleared.
      target = null;
    }

    protected void unbind(T target) {
      target.webView = null;
      target.headerContainer = null;
      target.questionProgressBar = null;
      target.questionPosition = null;
      target.questionTotal = null;
    }
  }
}
