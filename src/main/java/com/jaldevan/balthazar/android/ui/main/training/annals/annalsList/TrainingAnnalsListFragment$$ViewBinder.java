/*
 * Connects the fragment's annalsRecyclerView field to the recycler view in its inflated layout,
 * looking it up by id and failing if it is absent. The returned InnerUnbinder holds the fragment
 * until unbind() is called, which clears that field.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsList;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class TrainingAnnalsListFragment$$ViewBinder<T extends TrainingAnnalsListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.training_annals_list_recyclerview, "field 'annalsRecyclerView'");
    target.annalsRecyclerView = finder.castView(view, R.id.training_annals_list_recyclerview, "field 'annalsRecyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TrainingAnnalsListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so each binding can be released only once and a
      // second unbind() throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Clearing the field stops the fragment from holding the destroyed view.
      target.annalsRecyclerView = null;
    }
  }
}
