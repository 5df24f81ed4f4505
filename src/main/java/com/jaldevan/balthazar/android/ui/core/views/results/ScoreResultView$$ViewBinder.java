/*
 * Binds seven child views of a ScoreResultView to its fields by resource id through Butter Knife's
 * Finder: four ScoreView fields and three ScoreBarView fields. bind returns an unbinder that later
 * nulls all seven. No listeners are attached, so unbinding only clears references.
 */
package com.jaldevan.balthazar.android.ui.core.views.results;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class ScoreResultView$$ViewBinder<T extends ScoreResultView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first and holds the target. createUnbinder is protected so a
    // subclass can return its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair of calls follows the same pattern. findRequiredView fails when the id is missing
    // from the inflated layout, then castView converts the view to the field's type. The quoted
    // field name is used in the error message.
    view = finder.findRequiredView(source, R.id.view_score_correct_score_view, "field 'correctScoreView'");
    target.correctScoreView = finder.castView(view, R.id.view_score_correct_score_view, "field 'correctScoreView'");
    view = finder.findRequiredView(source, R.id.view_score_incorrect_score_view, "field 'incorrectScoreView'");
    target.incorrectScoreView = finder.castView(view, R.id.view_score_incorrect_score_view, "field 'incorrectScoreView'");
    view = finder.findRequiredView(source, R.id.view_score_remaining_score_view, "field 'remainingScoreView'");
    target.remainingScoreView = finder.castView(view, R.id.view_score_remaining_score_view, "field 'remainingScoreView'");
    // The field extraScoreView is bound to the id view_score_other_score_view.
    view = finder.findRequiredView(source, R.id.view_score_other_score_view, "field 'extraScoreView'");
    target.extraScoreView = finder.castView(view, R.id.view_score_other_score_view, "field 'extraScoreView'");
    view = finder.findRequiredView(source, R.id.view_score_correct_score_bar_view, "field 'correctScoreBarView'");
    target.correctScoreBarView = finder.castView(view, R.id.view_score_correct_score_bar_view, "field 'correctScoreBarView'");
    view = finder.findRequiredView(source, R.id.view_score_incorrect_score_bar_view, "field 'incorrectScoreBarView'");
    target.incorrectScoreBarView = finder.castView(view, R.id.view_score_incorrect_score_bar_view, "field 'incorrectScoreBarView'");
    view = finder.findRequiredView(source, R.id.view_score_remaining_score_bar_view, "field 'remainingScoreBarView'");
    target.remainingScoreBarView = finder.castView(view, R.id.view_score_remaining_score_bar_view, "field 'remainingScoreBarView'");
    // Returning the unbinder lets the caller release the seven references later.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ScoreResultView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first unbind, so calling unbind again throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so a subclass unbinder can clear more fields. Nulling these fields drops the
     * target's references to its children.
     */
    protected void unbind(T target) {
      target.correctScoreView = null;
      target.incorrectScoreView = null;
      target.remainingScoreView = null;
      target.extraScoreView = null;
      target.correctScoreBarView = null;
      target.incorrectScoreBarView = null;
      target.remainingScoreBarView = null;
    }
  }
}
