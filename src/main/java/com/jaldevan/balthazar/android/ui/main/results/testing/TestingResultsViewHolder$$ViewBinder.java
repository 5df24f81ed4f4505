/*
 * Binds ten view fields of a TestingResultsViewHolder to the views with matching ids in a source,
 * and returns an Unbinder that later sets those same fields back to null. bind looks up each view
 * with findRequiredView, casts it to the field's type with castView and assigns it. createUnbinder
 * supplies the Unbinder, which keeps the target until its single allowed unbind call.
 */
package com.jaldevan.balthazar.android.ui.main.results.testing;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class TestingResultsViewHolder$$ViewBinder<T extends TestingResultsViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is protected, so a subclass can return its own InnerUnbinder with extra
    // cleanup; it is created before any lookup and returned at the end.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // One View local is reused for every field; each pair first finds the required view by id,
    // then casts it to the field's type, and the quoted label names that field when the view is
    // missing or has the wrong type.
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
    view = finder.findRequiredView(source, R.id.img_no_content, "field 'imgNoContent'");
    target.imgNoContent = finder.castView(view, R.id.img_no_content, "field 'imgNoContent'");
    view = finder.findRequiredView(source, R.id.txt_correct, "field 'txtCorrect'");
    target.txtCorrect = finder.castView(view, R.id.txt_correct, "field 'txtCorrect'");
    view = finder.findRequiredView(source, R.id.txt_incorrect, "field 'txtIncorrect'");
    target.txtIncorrect = finder.castView(view, R.id.txt_incorrect, "field 'txtIncorrect'");
    view = finder.findRequiredView(source, R.id.txt_remaining, "field 'txtRemaining'");
    target.txtRemaining = finder.castView(view, R.id.txt_remaining, "field 'txtRemaining'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TestingResultsViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the single-use rule cannot be overridden: the first call nulls the target, and any
     * second call throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must list the same fields that bind assigns; a field bound there but missing here would keep
     * its view referenced after unbind.
     */
    protected void unbind(T target) {
      target.icon = null;
      target.txtTitle = null;
      target.txtScore = null;
      target.txtDescription = null;
      target.progressScore = null;
      target.imgNoContent = null;
      target.txtCorrect = null;
      target.txtIncorrect = null;
      target.txtRemaining = null;
      target.txtTime = null;
    }
  }
}
