/*
 * Looks up each view the test-result screen needs by id in the given source, casts it where the
 * field needs a narrower type, and stores it in the activity's fields. It also wires the retry
 * view to the activity's retry handler and resolves two colors against the source's theme. bind
 * returns an InnerUnbinder that keeps the target and the retry view. Calling unbind nulls the same
 * fields and detaches the click listener, and it may be called only once.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.tests.results;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.RadarChart;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.LinearProgressBarRoundCorner;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;

public class JobTestResultActivity$$ViewBinder<T extends JobTestResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the retry view can be recorded on it before bind returns.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each description string names the field, and for the retry view also the method, so Finder
    // can report which binding failed when a view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.contentContainer = (ViewGroup) finder.castView(view, R.id.content_container, "field 'contentContainer'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.list_error_view, "field 'errorView'");
    target.errorView = (ErrorView) finder.castView(view, R.id.list_error_view, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.list_progressbar, "field 'progressBar'");
    // progressBar, positiveContainer, negativeContainer and retryButton are plain View fields, so
    // no cast is needed.
    target.progressBar = view;
    view = finder.findRequiredView(source, R.id.positive_result_container, "field 'positiveContainer'");
    target.positiveContainer = view;
    view = finder.findRequiredView(source, R.id.positive_result_text, "field 'positiveResultText'");
    target.positiveResultText = (TextView) finder.castView(view, R.id.positive_result_text, "field 'positiveResultText'");
    view = finder.findRequiredView(source, R.id.negative_result_container, "field 'negativeContainer'");
    target.negativeContainer = view;
    view = finder.findRequiredView(source, R.id.negative_result_text, "field 'negativeResultText'");
    target.negativeResultText = (TextView) finder.castView(view, R.id.negative_result_text, "field 'negativeResultText'");
    view = finder.findRequiredView(source, R.id.activity_toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = (TextView) finder.castView(view, R.id.activity_toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.radar_chart_view, "field 'radarChartView'");
    target.radarChartView = (RadarChart) finder.castView(view, R.id.radar_chart_view, "field 'radarChartView'");
    view = finder.findRequiredView(source, R.id.quiz_retry, "field 'retryButton' and method 'onRetryButtonClicked'");
    target.retryButton = view;
    // Kept on the unbinder so unbind can reach this exact view to clear its listener.
    unbinder.retryButtonView = view;
    // Butter Knife's debouncing listener drops repeated taps that arrive before the pending click
    // is handled, so a quick double tap triggers one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.user_compatibility, "field 'userCompatibility'");
    target.userCompatibility = (LinearProgressBarRoundCorner) finder.castView(view, R.id.user_compatibility, "field 'userCompatibility'");
    view = finder.findRequiredView(source, R.id.compatibility_value, "field 'userCompatibilityValue'");
    target.userCompatibilityValue = (TextView) finder.castView(view, R.id.compatibility_value, "field 'userCompatibilityValue'");
    // Colors are resolved through the source's context and theme, so theme-dependent color
    // resources resolve the way the screen shows them.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.labelColor = Utils.getColor(res, theme, R.color.colorGrey);
    target.jobValueColor = Utils.getColor(res, theme, R.color.colorPrimary);
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target only until the first unbind; the target reference doubles as the
   * already-unbound flag.
   */
  protected static class InnerUnbinder<T extends JobTestResultActivity> implements Unbinder {
    private T target;

    View retryButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.contentContainer = null;
      target.scrollView = null;
      target.errorView = null;
      target.progressBar = null;
      target.positiveContainer = null;
      target.positiveResultText = null;
      target.negativeContainer = null;
      target.negativeResultText = null;
      target.toolbarTitle = null;
      target.radarChartView = null;

      // The listener is cleared before the field is nulled, so the view no longer holds the
      // anonymous listener that references the activity.
      retryButtonView.setOnClickListener(null);
      target.retryButton = null;
      target.userCompatibility = null;
      target.userCompatibilityValue = null;
    }
  }
}
