/*
 * Injects the views and colours that RadarChartsResultsViewHolder declares with annotations, and
 * returns an Unbinder that later clears the view references. bind looks up the chart and the
 * "correct" label in the source view, casts each to its field type, then resolves four colour ints
 * through the source's context, resources and theme. createUnbinder is the hook that supplies the
 * Unbinder, and the Unbinder holds the target until unbind is called once.
 */
package com.jaldevan.balthazar.android.ui.main.results.courseAndQuiz;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.charts.CustomRadarChart;

public class RadarChartsResultsViewHolder$$ViewBinder<T extends RadarChartsResultsViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the target field, so a missing or wrongly typed view fails with
    // a message that points at that field.
    view = (View) finder.findRequiredView(source, R.id.radar_chart_view, "field 'radarChartView'");
    target.radarChartView = (CustomRadarChart) finder.castView(view, R.id.radar_chart_view, "field 'radarChartView'");
    view = (View) finder.findRequiredView(source, R.id.txt_label_correct, "field 'txtLabelCorrect'");
    target.txtLabelCorrect = (TextView) finder.castView(view, R.id.txt_label_correct, "field 'txtLabelCorrect'");
    // Colours are looked up with the context's theme as well as its resources, so themed colour
    // resources resolve for the current theme.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.colorRadarChartWeb = Utils.getColor(res, theme, R.color.colorRadarChartWeb);
    target.colorRadarChartCircle = Utils.getColor(res, theme, R.color.colorRadarChartCircle);
    target.colorRadarChartFill = Utils.getColor(res, theme, R.color.colorRadarChartFill);
    target.colorRadarChartScore = Utils.getColor(res, theme, R.color.colorRadarChartScore);
    return unbinder;
  }

  /**
   * The Unbinder comes from this protected factory method, so the unbinder type can be swapped
   * without changing bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RadarChartsResultsViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding is one-shot: the target is nulled after the first call, so a second call throws
      // instead of clearing fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Only the two view fields are cleared; the colour fields are primitive ints and keep their
      // values.
      target.radarChartView = null;
      target.txtLabelCorrect = null;
    }
  }
}
