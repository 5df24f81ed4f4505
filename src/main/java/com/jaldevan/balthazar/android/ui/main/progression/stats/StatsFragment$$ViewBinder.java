/*
 * Wires a StatsFragment to its inflated layout and later releases it. bind looks up every required
 * view in the source, casts it and stores it in the fragment's fields. It attaches a debounced
 * click listener on the results card that forwards to onClickCardResults, and resolves two
 * theme-aware colours. The returned InnerUnbinder keeps the fragment and the clicked card so that
 * a single unbind call can null those view fields and detach the listener.
 */
package com.jaldevan.balthazar.android.ui.main.progression.stats;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.PieChart;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.LinearProgressBar;
import com.jaldevan.balthazar.android.ui.core.views.stats.ThreeValuesStatsLayout;

public class StatsFragment$$ViewBinder<T extends StatsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first because the results-card view found below is stored in it, so
    // unbind can clear its listener.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.pie_chart, "field 'pieChart'");
    target.pieChart = finder.castView(view, R.id.pie_chart, "field 'pieChart'");
    view = finder.findRequiredView(source, R.id.txt_label_ready, "field 'txtLabelReady'");
    target.txtLabelReady = finder.castView(view, R.id.txt_label_ready, "field 'txtLabelReady'");
    view = finder.findRequiredView(source, R.id.txt_value_ready, "field 'txtValueReady'");
    target.txtValueReady = finder.castView(view, R.id.txt_value_ready, "field 'txtValueReady'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
    view = finder.findRequiredView(source, R.id.card_this_week, "field 'statsWeekLayout'");
    target.statsWeekLayout = finder.castView(view, R.id.card_this_week, "field 'statsWeekLayout'");
    view = finder.findRequiredView(source, R.id.card_best_week, "field 'statsBestWeekLayout'");
    target.statsBestWeekLayout = finder.castView(view, R.id.card_best_week, "field 'statsBestWeekLayout'");
    // titleBestWeek is declared as a plain View, so the found view is assigned directly without a
    // cast.
    view = finder.findRequiredView(source, R.id.txt_title2, "field 'titleBestWeek'");
    target.titleBestWeek = view;
    view = finder.findRequiredView(source, R.id.txt_progress_min, "field 'txtProgressMin'");
    target.txtProgressMin = finder.castView(view, R.id.txt_progress_min, "field 'txtProgressMin'");
    view = finder.findRequiredView(source, R.id.txt_progress_max, "field 'txtProgressMax'");
    target.txtProgressMax = finder.castView(view, R.id.txt_progress_max, "field 'txtProgressMax'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    // The card is looked up only to receive the click handler; the fragment keeps no field for it.
    view = finder.findRequiredView(source, R.id.card_results, "method 'onClickCardResults'");
    unbinder.cardResultsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCardResults();
      }
    });
    // Colours are read through the source's context and theme, so theme-dependent colour resources
    // resolve for the current theme.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.colorReady = Utils.getColor(res, theme, R.color.colorStatsAnimationEnd);
    target.colorNotReady = Utils.getColor(res, theme, R.color.colorStatsAnimationStart);
    return unbinder;
  }

  /** Creates the unbinder to be used by subclasses. Override this method to provide sub-class. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /** The unbinder. It is protected to allow sub-classes to define extra views to unbind. */
  protected static class InnerUnbinder<T extends StatsFragment> implements Unbinder {
    private T target;

    /**
     * Kept only so unbind(T) can remove the click listener set in bind; it is package-visible
     * because bind assigns it directly.
     */
    View cardResultsView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails instead of clearing fields
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every view field set in bind; subclasses that override this should call it so these
     * fields and the card listener are still cleared.
     */
    protected void unbind(T target) {
      target.pieChart = null;
      target.txtLabelReady = null;
      target.txtValueReady = null;
      target.container = null;
      target.statsWeekLayout = null;
      target.statsBestWeekLayout = null;
      target.titleBestWeek = null;
      target.txtProgressMin = null;
      target.txtProgressMax = null;
      target.progressBar = null;

      cardResultsView.setOnClickListener(null);
    }
  }
}
