/*
 * Binds the fragment's four view fields to views found by id in the inflated layout, and routes
 * clicks on the stats card to onStatsCardClicked through a debouncing listener. bind fills the
 * fields and returns an InnerUnbinder that keeps the stats card view. That InnerUnbinder's unbind
 * detaches the click listener and nulls every field, and it can run only once.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineList;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.core.views.stats.ThreeValuesStatsLayout;

public class CourseDisciplineListFragment$$ViewBinder<T extends com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineList.CourseDisciplineListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // This is a required lookup: if the id is missing from the layout, ButterKnife fails binding
    // instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.course_discipline_list_recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.course_discipline_list_recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.course_discipline_list_errorview, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.course_discipline_list_errorview, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.list_progressbar, "field 'progressBar'");
    // The progress bar is held as a plain View, so the found view is assigned without a cast.
    target.progressBar = view;
    view = finder.findRequiredView(source, R.id.card_stats, "field 'cardStats' and method 'onStatsCardClicked'");
    target.cardStats = finder.castView(view, R.id.card_stats, "field 'cardStats'");
    // The card view is kept on the unbinder so its click listener can still be removed when
    // unbinding.
    unbinder.cardStatsView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks, so one tap reaches the
    // fragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatsCardClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineList.CourseDisciplineListFragment> implements Unbinder {
    private T target;

    View cardStatsView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so any later call throws instead of clearing
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The stats card's listener is removed before its field is nulled, through the view the
     * unbinder kept.
     */
    protected void unbind(T target) {
      target.recyclerView = null;
      target.errorView = null;
      target.progressBar = null;
      cardStatsView.setOnClickListener(null);
      target.cardStats = null;
    }
  }
}
