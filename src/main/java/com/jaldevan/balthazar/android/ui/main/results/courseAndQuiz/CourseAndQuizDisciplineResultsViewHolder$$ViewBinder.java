/*
 * Binds the discipline result holder's annotated fields to views in the inflated row, and clears
 * them again on request. bind looks up each required id under source, casts it to the field's
 * declared type and stores it on the target. It then returns an unbinder that holds that target.
 * Calling unbind nulls the same seven fields and drops the target. A second unbind call fails
 * instead of silently doing nothing.
 */
package com.jaldevan.balthazar.android.ui.main.results.courseAndQuiz;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class CourseAndQuizDisciplineResultsViewHolder$$ViewBinder<T extends com.jaldevan.balthazar.android.ui.main.results.courseAndQuiz.CourseAndQuizDisciplineResultsViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, so a failing lookup throws before any unbinder is
    // returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source. The text names the field so that
    // the error points to the holder field that could not be bound.
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_score, "field 'txtScore'");
    target.txtScore = finder.castView(view, R.id.txt_score, "field 'txtScore'");
    view = finder.findRequiredView(source, R.id.txt_description, "field 'txtDescription'");
    target.txtDescription = finder.castView(view, R.id.txt_description, "field 'txtDescription'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progressScore'");
    target.progressScore = finder.castView(view, R.id.progress, "field 'progressScore'");
    view = finder.findRequiredView(source, R.id.btn_more, "field 'btnMore'");
    // btnMore is declared as a plain View, so the found view is assigned without a cast.
    target.btnMore = view;
    view = finder.findRequiredView(source, R.id.img_no_content, "field 'imgNoContent'");
    target.imgNoContent = finder.castView(view, R.id.img_no_content, "field 'imgNoContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.jaldevan.balthazar.android.ui.main.results.courseAndQuiz.CourseAndQuizDisciplineResultsViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so repeated calls are rejected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is released only after its fields are cleared. This makes the next call hit the
      // check above.
      target = null;
    }

    protected void unbind(T target) {
      target.icon = null;
      target.txtTitle = null;
      target.txtScore = null;
      target.txtDescription = null;
      target.progressScore = null;
      target.btnMore = null;
      // Only the fields set in bind are cleared; other holder state is left as it is.
      target.imgNoContent = null;
    }
  }
}
