/*
 * Binds the job detail screen's views and colors onto the activity's fields and attaches the quiz
 * button's click handler, returning an unbinder that clears them again. bind looks up each
 * required view by id from the source, casts it when the field has a narrower type than View, and
 * keeps the quiz button view in the unbinder so its listener can be removed later. It then
 * resolves two colors against the context's resources and theme. The unbinder holds the target
 * until unbind is called; a second call throws.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.list.details;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.github.mikephil.charting.charts.RadarChart;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;

public class JobDetailActivity$$ViewBinder<T extends com.jaldevan.balthazar.android.ui.main.jobs.list.details.JobDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the quiz button view can be recorded on it
    // during binding.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.activity_toolbar_title_textview, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.activity_toolbar_title_textview, "field 'toolbarTitleTextView'");
    view = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.contentContainer = view;
    view = finder.findRequiredView(source, R.id.content_web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.content_web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.content_error_view, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.content_error_view, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.content_progressbar_view, "field 'progressBar'");
    target.progressBar = view;
    view = finder.findRequiredView(source, R.id.radar_chart_view, "field 'radarChartView'");
    target.radarChartView = finder.castView(view, R.id.radar_chart_view, "field 'radarChartView'");
    view = finder.findRequiredView(source, R.id.content_header, "field 'contentHeader'");
    target.contentHeader = view;
    view = finder.findRequiredView(source, R.id.job_title, "field 'headerJobTitle'");
    target.headerJobTitle = finder.castView(view, R.id.job_title, "field 'headerJobTitle'");
    // The description names both the field and the click method because this one view feeds both,
    // and it is used in the failure message if the view is missing.
    view = finder.findRequiredView(source, R.id.quiz_button, "field 'headerQuizButton' and method 'onQuizButtonClicked'");
    target.headerQuizButton = finder.castView(view, R.id.quiz_button, "field 'headerQuizButton'");
    unbinder.quizButtonView = view;
    // The anonymous listener captures the activity through target, which is why unbind must remove
    // it again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuizButtonClicked();
      }
    });
    // Colors are resolved with the context's theme as well as its resources, so theme-dependent
    // color resources resolve for this screen.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.labelColor = Utils.getColor(res, theme, R.color.colorGrey);
    target.jobValueColor = Utils.getColor(res, theme, R.color.colorPrimary);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.jaldevan.balthazar.android.ui.main.jobs.list.details.JobDetailActivity> implements Unbinder {
    private T target;

    View quizButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails fast instead of touching a
      // released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.toolbarTitleTextView = null;
      target.contentContainer = null;
      target.webView = null;
      target.errorView = null;
      target.progressBar = null;
      target.radarChartView = null;
      target.contentHeader = null;
      target.headerJobTitle = null;
      // The listener is removed through the stored view rather than the target field, which is
      // cleared on the next line.
      quizButtonView.setOnClickListener(null);
      target.headerQuizButton = null;
    }
  }
}
