/*
 * Connects the testing results screen's layout views to the fragment's fields, on top of the views
 * the parent content results binder already connects. Binding runs after the parent binder's bind,
 * and unbinding runs after the parent's unbind, so the inherited fields are set and cleared
 * alongside these six. The unbinder returned here is the one created by the overridden
 * createUnbinder.
 */
package com.jaldevan.balthazar.android.ui.main.results.testing;

import android.support.v7.widget.GridLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.results.abstractContent.ContentResultsFragment$$ViewBinder;

public class TestingResultsFragment$$ViewBinder<T extends TestingResultsFragment> extends ContentResultsFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The cast expects the parent bind to return this class's InnerUnbinder, which createUnbinder
    // below supplies.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // Each view is looked up as required, so a layout missing any of these ids fails here at bind
    // time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.txt_section_title, "field 'txtSectionTitle'");
    target.txtSectionTitle = finder.castView(view, R.id.txt_section_title, "field 'txtSectionTitle'");
    view = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    // No cast is needed because the field is declared as a plain View.
    target.contentContainer = view;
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

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TestingResultsFragment> extends ContentResultsFragment$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Clears the six fields bound above so the fragment no longer holds its views after unbinding.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.txtSectionTitle = null;
      target.contentContainer = null;
      target.cardTop = null;
      target.cardFlop = null;
      target.gridLayoutTopFlop = null;
      target.recyclerViewCharts = null;
    }
  }
}
