/*
 * Connects the fragment's view fields to views in its inflated layout, and clears them again
 * later. bind looks up the recycler view, the error view and the progress bar by id and stores
 * them in the fragment, then returns an unbinder that keeps the fragment. Unbinding nulls the
 * three fields and drops the fragment reference, so it can succeed only once.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.disciplineList;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;

public class TrainingAnnalsDisciplineListFragment$$ViewBinder<T extends com.jaldevan.balthazar.android.ui.main.training.annals.disciplineList.TrainingAnnalsDisciplineListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The third argument names the field, for use in the message when the id is not found in the
    // layout.
    view = finder.findRequiredView(source, R.id.training_discipline_list_recyclerview, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.training_discipline_list_recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.training_annals_list_errorview, "field 'errorView'");
    target.errorView = (ErrorView) finder.castView(view, R.id.training_annals_list_errorview, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.list_progressbar, "field 'progressBar'");
    // The progress bar field is declared as a plain View, so the found view is stored without a
    // cast.
    target.progressBar = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.jaldevan.balthazar.android.ui.main.training.annals.disciplineList.TrainingAnnalsDisciplineListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws here, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
      target.errorView = null;
      target.progressBar = null;
    }
  }
}
