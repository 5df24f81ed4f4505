/*
 * Binds a discipline row's icon image view and title text view by id for the view holder.
 * findRequiredView and castView fail when a view is missing or has the wrong type. The unbinder
 * clears both fields once and throws if it is asked to clear them a second time.
 */
package com.jaldevan.balthazar.android.ui.main.selection.challenge.perso;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class QuizPersoDisciplineListAdapter$DisciplineListViewHolder$$ViewBinder<T extends QuizPersoDisciplineListAdapter.DisciplineListViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before the lookups, holding the same target whose fields are assigned below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.icon_discipline, "field 'iconImageView'");
    target.iconImageView = (ImageView) finder.castView(view, R.id.icon_discipline, "field 'iconImageView'");
    view = (View) finder.findRequiredView(source, R.id.txt_title, "field 'titleTextView'");
    target.titleTextView = (TextView) finder.castView(view, R.id.txt_title, "field 'titleTextView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends QuizPersoDisciplineListAdapter.DisciplineListViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled right after the fields are cleared, so any repeat call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.iconImageView = null;
      target.titleTextView = null;
    }
  }
}
