/*
 * Binds the discipline-list fragment's views. bind finds the recycler view, error view and stats
 * card by id, stores them in the fragment's fields, and gives the stats card a debouncing click
 * listener that calls onStatsCardClicked. The returned unbinder keeps the stats card view so that
 * unbind can remove that listener before clearing the fields. A second unbind throws
 * IllegalStateException.
 */
package com.jaldevan.balthazar.android.ui.main.training.testing.disciplineList;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.core.views.stats.ThreeValuesStatsLayout;

public class TrainingTestingDisciplineListFragment$$ViewBinder<T extends TrainingTestingDisciplineListFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the layout lacks the id, so each of
    // these three ids must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.training_testing_discipline_list_recyclerview, "field 'disciplineRecyclerView'");
    target.disciplineRecyclerView = finder.castView(view, R.id.training_testing_discipline_list_recyclerview, "field 'disciplineRecyclerView'");
    view = finder.findRequiredView(source, R.id.training_testing_discipline_list_errorview, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.training_testing_discipline_list_errorview, "field 'errorView'");
    // The description names both the field and the method because this one view feeds the
    // cardStats field and the click handler.
    view = finder.findRequiredView(source, R.id.card_stats, "field 'cardStats' and method 'onStatsCardClicked'");
    target.cardStats = finder.castView(view, R.id.card_stats, "field 'cardStats'");
    // The view is stored on the unbinder because unbind later sets target.cardStats to null, and
    // the stored reference still lets it detach the listener.
    unbinder.cardStatsView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks until it re-enables itself, so
    // a quick double tap calls onStatsCardClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatsCardClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TrainingTestingDisciplineListFragment> implements Unbinder {
    private T target;

    View cardStatsView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.disciplineRecyclerView = null;
      target.errorView = null;
      // Detaching the listener means a click on the card can no longer call into a fragment whose
      // views have been unbound.
      cardStatsView.setOnClickListener(null);
      target.cardStats = null;
    }
  }
}
