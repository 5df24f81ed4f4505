/*
 * Binds the views of the job test detail layout into the activity's fields and hooks the validate
 * button's click to the activity. It returns an unbinder that later clears them. `bind` looks up
 * each required view by id and casts it to the field's type. It also keeps the button view in the
 * unbinder so that its listener can be detached. The unbinder works only once: its target is
 * nulled after the first `unbind`, so a second call throws.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.tests.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.core.views.viewpager.DirectionAllowedViewPager;

public class JobTestDetailActivity$$ViewBinder<T extends JobTestDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so it can record the button view as soon as that
    // view is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.list_view_pager, "field 'viewPager'");
    target.viewPager = (DirectionAllowedViewPager) finder.castView(view, R.id.list_view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.list_error_view, "field 'errorView'");
    target.errorView = (ErrorView) finder.castView(view, R.id.list_error_view, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.list_progressbar, "field 'progressBar'");
    target.progressBar = view;
    view = finder.findRequiredView(source, R.id.quiz_validate_current_question, "field 'questionButton' and method 'onValidateButtonClicked'");
    target.questionButton = (TextView) finder.castView(view, R.id.quiz_validate_current_question, "field 'questionButton'");
    // Kept in the unbinder because `unbind` must reach this exact view to remove its click
    // listener, not just clear the target's field.
    unbinder.questionButtonView = view;
    // ButterKnife's debouncing listener ignores a click that follows another too quickly, so a
    // fast double tap does not advance two questions at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValidateButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = (TextView) finder.castView(view, R.id.activity_toolbar_title, "field 'toolbarTitle'");
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass binder can return its own unbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends JobTestDetailActivity> implements Unbinder {
    private T target;

    View questionButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // `target` is nulled after the first successful unbind, so this guard turns a repeated call
      // into an explicit error instead of a null dereference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.viewPager = null;
      target.errorView = null;
      target.progressBar = null;
      questionButtonView.setOnClickListener(null);
      target.questionButton = null;
      target.toolbarTitle = null;
    }
  }
}
