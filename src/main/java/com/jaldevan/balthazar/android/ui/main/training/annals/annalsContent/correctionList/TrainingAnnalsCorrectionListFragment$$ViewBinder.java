/*
 * Binds the fragment's correction RecyclerView field to the view with the matching id and returns
 * an unbinder that clears that field again.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionList;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class TrainingAnnalsCorrectionListFragment$$ViewBinder<T extends TrainingAnnalsCorrectionListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The required lookup fails when the id is absent from the inflated layout; the quoted field
    // name labels that error.
    view = finder.findRequiredView(source, R.id.training_annals_correction_recyclerview, "field 'correctionListRecyclerView'");
    target.correctionListRecyclerView = finder.castView(view, R.id.training_annals_correction_recyclerview, "field 'correctionListRecyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TrainingAnnalsCorrectionListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first call, so a second unbind throws and each binding can
      // be cleared only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulling the field drops the fragment's reference to the destroyed view hierarchy.
     */
    protected void unbind(T target) {
      target.correctionListRecyclerView = null;
    }
  }
}
