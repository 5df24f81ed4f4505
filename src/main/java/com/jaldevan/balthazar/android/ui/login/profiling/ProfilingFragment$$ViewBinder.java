/*
 * Binds the six annotated view fields of a ProfilingFragment to views looked up by id in the
 * inflated layout, and returns an unbinder that later nulls the same fields. bind looks up each id
 * through the Finder, casts the view to the field's type and assigns it, then returns an
 * InnerUnbinder from createUnbinder that holds the target. The unbinder works once: unbind clears
 * the fields and drops its target, so a second call throws.
 */
package com.jaldevan.balthazar.android.ui.login.profiling;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.forms.views.BalthazarFormView;
import com.jaldevan.balthazar.android.ui.core.views.LinearProgressBar;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;

// Generated code from Butter Knife. Do not modify!
public class ProfilingFragment$$ViewBinder<T extends com.jaldevan.balthazar.android.ui.login.profiling.ProfilingFragment> implements ViewBinder<T> {
  /**
   * Each lookup passes a description naming the field, so a missing view or a wrong type is
   * reported against that field. The six lookups do not depend on each other, so their order
   * carries no meaning.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (NestedScrollView) finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.profiling_formview, "field 'formView'");
    target.formView = (BalthazarFormView) finder.castView(view, R.id.profiling_formview, "field 'formView'");
    view = finder.findRequiredView(source, R.id.profiling_progressbar, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.profiling_progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.profiling_errorview, "field 'errorView'");
    target.errorView = (ErrorView) finder.castView(view, R.id.profiling_errorview, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.login_appbar_title_textview, "field 'appBarTitleTextView'");
    target.appBarTitleTextView = (TextView) finder.castView(view, R.id.login_appbar_title_textview, "field 'appBarTitleTextView'");
    view = finder.findRequiredView(source, R.id.profiling_progress_bar, "field 'mProfilingProgressBar'");
    target.mProfilingProgressBar = (LinearProgressBar) finder.castView(view, R.id.profiling_progress_bar, "field 'mProfilingProgressBar'");
    return unbinder;
  }

  /**
   * Being protected, this can be overridden to return an InnerUnbinder subclass that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.jaldevan.balthazar.android.ui.login.profiling.ProfilingFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks that unbind already ran; target is cleared only after the fields are
      // reset, so a repeated call fails at once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Resets exactly the six fields assigned in bind, so the fragment holds no view references
     * after unbinding.
     */
    protected void unbind(T target) {
      target.scrollView = null;
      target.formView = null;
      target.progressBar = null;
      target.errorView = null;
      target.appBarTitleTextView = null;
      target.mProfilingProgressBar = null;
    }
  }
}
