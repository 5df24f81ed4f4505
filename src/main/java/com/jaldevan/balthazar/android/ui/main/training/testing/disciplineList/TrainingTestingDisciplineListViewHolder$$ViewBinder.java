/*
 * Looks up three required child views of a discipline list row by id and stores them in the view
 * holder's fields, then loads two colors, resolved against the current theme, into its int fields.
 * It returns an unbinder that holds the same holder and later clears only the view fields. The
 * unbinder can be used once: after the first unbind its target is null, so a second call throws
 * IllegalStateException.
 */
package com.jaldevan.balthazar.android.ui.main.training.testing.disciplineList;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class TrainingTestingDisciplineListViewHolder$$ViewBinder<T extends TrainingTestingDisciplineListViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, and it keeps the target that unbind will clear
    // later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name is only used to describe the field in the error raised when the id is
    // absent or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.item_training_testing_discipline_icon_imageview, "field 'iconImageView'");
    target.iconImageView = finder.castView(view, R.id.item_training_testing_discipline_icon_imageview, "field 'iconImageView'");
    view = finder.findRequiredView(source, R.id.item_training_testing_discipline_title_textview, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.item_training_testing_discipline_title_textview, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.item_training_testing_discipline_progression_textview, "field 'progressionTextView'");
    target.progressionTextView = finder.castView(view, R.id.item_training_testing_discipline_progression_textview, "field 'progressionTextView'");
    // The context comes from the bound source so that colors are read with that context's
    // resources and theme.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // The colors are plain ints, so the unbinder has no reason to reset them and leaves them as
    // they are.
    target.colorStatusInProgress = Utils.getColor(res, theme, R.color.colorChapterChecked);
    target.colorStatusFinished = Utils.getColor(res, theme, R.color.colorChapterQuizStatus);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TrainingTestingDisciplineListViewHolder> implements Unbinder {
    private T target;
    protected InnerUnbinder(T target) {
      this.target = target;
    }
    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a repeated call fails loudly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling the target arms the guard above and stops the unbinder from holding the view
      // holder.
      target = null;
    }

    /**
     * This method is protected so that a subclass can clear extra fields. Only the view references
     * are dropped here.
     */
    protected void unbind(T target) {
      target.iconImageView = null;
      target.titleTextView = null;
      target.progressionTextView = null;
    }
  }
}
