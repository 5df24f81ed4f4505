/*
 * Binds the two annotated fields of the progress result holder, the progress bar and the title
 * text. Each is found by id under source and cast to its field type. The returned unbinder keeps
 * the target until unbind nulls both fields. A second call to unbind throws, because the target
 * has already been released.
 */
package com.jaldevan.balthazar.android.ui.main.results.courseAndQuiz;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class CourseAndQuizProgressResultViewHolder$$ViewBinder<T extends com.jaldevan.balthazar.android.ui.main.results.courseAndQuiz.CourseAndQuizProgressResultViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing view is a hard failure, and the message names the field that was being bound.
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.jaldevan.balthazar.android.ui.main.results.courseAndQuiz.CourseAndQuizProgressResultViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A cleared target means this unbinder has already run once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the two fields set in bind are reset.
     */
    protected void unbind(T target) {
      target.progressBar = null;
      target.txtTitle = null;
    }
  }
}
