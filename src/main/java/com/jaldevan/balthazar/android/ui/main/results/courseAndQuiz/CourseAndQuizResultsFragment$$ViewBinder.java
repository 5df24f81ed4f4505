/*
 * Binds the course-and-quiz results fragment's views on top of those its parent binder handles,
 * and clears them again on unbind. bind lets the parent binder run first, then looks up each
 * required view by id in source and stores it, cast where needed, into the matching target field.
 * InnerUnbinder reverses this: it runs the parent's unbind and then nulls the same seven fields.
 */
package com.jaldevan.balthazar.android.ui.main.results.courseAndQuiz;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldevan.balthazar.android.R;

public class CourseAndQuizResultsFragment$$ViewBinder<T extends com.jaldevan.balthazar.android.ui.main.results.courseAndQuiz.CourseAndQuizResultsFragment> extends com.jaldevan.balthazar.android.ui.main.results.abstractContent.ContentResultsFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The parent's result is cast to this class's InnerUnbinder and returned unchanged once the
    // subclass fields below are filled in.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // ButterKnife fails with the quoted field description if a required id is missing from source,
    // so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.txt_infos, "field 'txtInfos'");
    target.txtInfos = finder.castView(view, R.id.txt_infos, "field 'txtInfos'");
    view = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    // contentContainer is declared as a plain View, so it needs no castView.
    target.contentContainer = view;
    view = finder.findRequiredView(source, R.id.progress_list_recyclerview, "field 'recyclerViewProgresses'");
    target.recyclerViewProgresses = finder.castView(view, R.id.progress_list_recyclerview, "field 'recyclerViewProgresses'");
    view = finder.findRequiredView(source, R.id.card_top, "field 'cardTop'");
    target.cardTop = finder.castView(view, R.id.card_top, "field 'cardTop'");
    view = finder.findRequiredView(source, R.id.card_flop, "field 'cardFlop'");
    target.cardFlop = finder.castView(view, R.id.card_flop, "field 'cardFlop'");
    view = finder.findRequiredView(source, R.id.gridlayout, "field 'gridLayoutTopFlop'");
    target.gridLayoutTopFlop = finder.castView(view, R.id.gridlayout, "field 'gridLayoutTopFlop'");
    view = finder.findRequiredView(source, R.id.recycler_view_charts, "field 'recyclerViewCharts'");
    target.recyclerViewCharts = finder.castView(view, R.id.recycler_view_charts, "field 'recyclerViewCharts'");
    return unbinder;
  }

  /**
   * Supplies the subclass unbinder so that unbinding also clears the fields set in bind.
   */
  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.jaldevan.balthazar.android.ui.main.results.courseAndQuiz.CourseAndQuizResultsFragment> extends com.jaldevan.balthazar.android.ui.main.results.abstractContent.ContentResultsFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      // Nulling the fields drops the fragment's references to the views once they are unbound.
      target.txtInfos = null;
      target.contentContainer = null;
      target.recyclerViewProgresses = null;
      target.cardTop = null;
      target.cardFlop = null;
      target.gridLayoutTopFlop = null;
      target.recyclerViewCharts = null;
    }
  }
}
