/*
 * Binds the three views of a discipline list row onto a TrainingAnnalsDisciplineListViewHolder and
 * later clears them. bind looks up each id in source with findRequiredView, casts the view into
 * the holder's package-visible field, and returns an InnerUnbinder that keeps the holder so unbind
 * can null those same fields exactly once.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.disciplineList;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class TrainingAnnalsDisciplineListViewHolder$$ViewBinder<T extends com.jaldevan.balthazar.android.ui.main.training.annals.disciplineList.TrainingAnnalsDisciplineListViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is obtained through the protected createUnbinder hook, so a subclass can supply
    // its own InnerUnbinder; it keeps the target until unbind runs.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_training_discipline_icon_imageview, "field 'iconImageView'");
    target.iconImageView = finder.castView(view, R.id.item_training_discipline_icon_imageview, "field 'iconImageView'");
    view = finder.findRequiredView(source, R.id.item_training_discipline_title_textview, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.item_training_discipline_title_textview, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.item_training_discipline_progression_textview, "field 'progressionTextView'");
    target.progressionTextView = finder.castView(view, R.id.item_training_discipline_progression_textview, "field 'progressionTextView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.jaldevan.balthazar.android.ui.main.training.annals.disciplineList.TrainingAnnalsDisciplineListViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind sets target to null, so a second call throws here instead of running the
      // field clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable step that drops each bound view reference, so the holder no longer points at the
     * row's views after unbinding.
     */
    protected void unbind(T target) {
      target.iconImageView = null;
      target.titleTextView = null;
      target.progressionTextView = null;
    }
  }
}
