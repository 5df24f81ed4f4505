/*
 * Shows one job: its title, a radar chart of its skill weights, its HTML content in a web view,
 * and a quiz button whose label follows the user's test progress. The job id comes from the launch
 * intent or from a deep link; onResume asks the presenter to load it and onPause cancels the load.
 * The presenter calls back onDataRetrieved with the data and switches among three states (content,
 * progress bar, error view), each faded in while the other two fade out. The web view starts
 * transparent and fades in once its page has finished loading.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.list.details;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.job.Job;
import com.jaldevan.balthazar.android.core.model.content.job.Skill;
import com.jaldevan.balthazar.android.core.model.content.progression.JobTestProgression;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebViewClient;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebViewTemplate;
import com.jaldevan.balthazar.android.ui.core.webview.SimpleMustacheData;
import com.jaldevan.balthazar.android.ui.main.jobs.tests.details.JobTestDetailActivity;
import com.jaldevan.balthazar.android.ui.main.jobs.tests.results.JobTestResultActivity;
import com.jaldevan.balthazar.android.ui.photo.PhotoViewerActivity;
import com.jaldevan.balthazar.android.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class JobDetailActivity
        extends BaseMvpActivity<JobDetailMvp.IPresenter>
        implements JobDetailMvp.IView, BalthazarWebViewClient.WebViewClientListener {

    /**
     * Intent extra key written by start and read back by initIntentExtra.
     */
    private static final String JOB_ID_BUNDLE_KEY = "job_id_bundle_key";
    /**
     * Used as the duration of both the horizontal and vertical chart animation.
     */
    private static final int    CHART_ANIMATION_MILLISECONDS = 1000;

    // region UI elements
    @BindView(R.id.activity_toolbar_title_textview) TextView             toolbarTitleTextView;
    @BindView(R.id.content_container)               View                 contentContainer;
    @BindView(R.id.content_web_view)                BalthazarWebView     webView;
    @BindView(R.id.content_error_view)              ErrorView            errorView;
    @BindView(R.id.content_progressbar_view)        View                 progressBar;
    @BindView(R.id.radar_chart_view)                RadarChart           radarChartView;
    @BindView(R.id.content_header)                  View                 contentHeader;
    @BindView(R.id.job_title)                       TextView             headerJobTitle;
    @BindView(R.id.quiz_button)                     TextView             headerQuizButton;
    // endregion

    @BindColor(R.color.colorPrimary) int jobValueColor;
    /**
     * Filled by the binder: jobValueColor colors the skill polygon's outline and fill, labelColor
     * the skill names around the chart.
     */
    @BindColor(R.color.colorGrey)    int labelColor;

    /**
     * Set once in onCreate and passed to the presenter on every resume.
     */
    private String jobId;

    /**
     * Launch entry point; the id travels as an intent extra under JOB_ID_BUNDLE_KEY.
     */
    public static void start(@NonNull Context context, @NonNull String jobId) {
        final Intent starter = new Intent(context, JobDetailActivity.class);
        starter.putExtra(JOB_ID_BUNDLE_KEY, jobId);
        context.startActivity(starter);
    }

    @Override
    protected JobDetailMvp.IPresenter createPresenter() {
        // The presenter gets its content and analytics sources from the factory, built with this
        // activity as context.
        return new JobDetailPresenter(DatasourceFactory.contentDatasource(this),
                                      DatasourceFactory.analyticsManager(this));
    }

    // region Lifecycle

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_job_detail);
        // Binding must follow setContentView so the views exist, and precede the init methods,
        // which all use bound fields.
        ButterKnife.bind(this);

        initIntentExtra();
        initToolbar();
        initCharView();
        initWebView();
    }

    private void initIntentExtra() {
        jobId = getIntent().getStringExtra(JOB_ID_BUNDLE_KEY);
        // A deep link launch carries no extra, so the id is parsed from the intent's URI using the
        // jobs path segment.
        if (TextUtils.isEmpty(jobId)) {
            jobId = IntentUtils.getIdFromDeeplinkUri(getIntent().getData(),
                                                     getString(R.string.app_deeplink_jobs_path_segment));
        }
    }

    private void initToolbar() {
        Toolbar toolbar      = (Toolbar) findViewById(R.id.activity_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The action bar's own title is hidden because the title is shown in
            // toolbarTitleTextView instead.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // Up navigation simply closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initCharView() {
        radarChartView.getDescription().setEnabled(false);

        radarChartView.setWebLineWidth(1);
        radarChartView.setWebColor(Color.LTGRAY);
        radarChartView.setWebLineWidthInner(1);
        radarChartView.setWebColorInner(Color.LTGRAY);
        radarChartView.setWebAlpha(100);

        radarChartView.setRotationEnabled(false);
        // The chart is display-only: it can be neither rotated nor touched.
        radarChartView.setTouchEnabled(false);
        radarChartView.animateXY(CHART_ANIMATION_MILLISECONDS, CHART_ANIMATION_MILLISECONDS,
                                 Easing.EasingOption.Linear, Easing.EasingOption.Linear);

        YAxis yAxis = radarChartView.getYAxis();
        yAxis.setSpaceTop(0);
        yAxis.setSpaceBottom(0);
        // The value axis is fixed at 0 to 100 so every job's skill weights are drawn on the same
        // scale.
        yAxis.setAxisMinimum(0);
        yAxis.setAxisMaximum(100);
        yAxis.setDrawLabels(false);

        radarChartView.getLegend().setEnabled(false);
    }

    private void initWebView() {
        // Registers this activity for the client's page-finished and image-open callbacks.
        webView.setWebViewClient(new BalthazarWebViewClient(this));
    }

    // endregion


    // region MVP View members

    @Override
    public void onDataRetrieved(@NonNull JobTestProgression progression) {
        // Renders one loaded progression: the chart when the job has skills, then the web content,
        // both titles and the quiz button label.
        final Job job = progression.job();
        final RadarData data = getDataForJob(job);
        // With no skills no data is set, so the chart keeps whatever it showed before, which is
        // nothing on a first load.
        if (data != null) {
            // The axis range is set again here along with the label count before the new data is
            // applied and the chart redrawn.
            YAxis yAxis = radarChartView.getYAxis();
            yAxis.setDrawLabels(false);
            yAxis.setAxisMinimum(0);
            yAxis.setAxisMaximum(100);
            yAxis.setLabelCount(5);
            radarChartView.setData(data);
            radarChartView.invalidate();
        }
        setContent(job);
        toolbarTitleTextView.setText(job.title());
        headerJobTitle.setText(getString(R.string.jobDetailScreen_quiz_headline_text, job.title()));

        // Finished is checked before started, so a progression that reports both gets the result
        // label.
        if (progression.isFinished()) {
            headerQuizButton.setText(R.string.jobDetailScreen_quiz_result_button_title);
        } else if (progression.isStarted()) {
            headerQuizButton.setText(R.string.jobDetailScreen_quiz_continue_button_title);
        } else {
            headerQuizButton.setText(R.string.jobDetailScreen_quiz_start_button_title);
        }
    }

    @Override
    public void startJobTestResultScreen(String jobId) {
        JobTestResultActivity.start(this, jobId);
    }

    @Override
    public void startJobTestScreen(String jobId) {
        JobTestDetailActivity.start(this, jobId);
    }

    private void setContent(@NonNull Job job) {
        // The job's content fills the job-details template; the first data argument is passed as
        // null.
        webView.loadMustacheTemplate(BalthazarWebViewTemplate.JOB_DETAILS,
                                     SimpleMustacheData.create(null, job.content()));
    }

    @Nullable
    private RadarData getDataForJob(@NonNull Job job) {
        final List<Skill> skills = job.skills();
        RadarData data = null;
        // Null or empty skills leave data null, and the caller then skips the chart update.
        if (skills != null && skills.size() != 0) {

            final Resources res = getResources();

            final ArrayList<RadarEntry> entries = new ArrayList<>();
            // labels is filled in step with entries, so the i-th chart point is named by the i-th
            // skill.
            final String[] labels = new String[skills.size()];
            for (int i = 0; i < skills.size(); i++) {
                final Skill skill = skills.get(i);
                labels[i] = skill.name();
                // Weights are cast to float; with the axis fixed at 0 to 100, values outside that
                // range fall beyond the chart's scale.
                entries.add(new RadarEntry((float) skill.weight()));
            }

            final RadarDataSet profileDataSet = new RadarDataSet(entries, res.getString(R.string.jobQuizResults_chart_legend_profile_type));
            profileDataSet.setColor(jobValueColor);
            profileDataSet.setFillColor(jobValueColor);
            // The polygon is filled only on Lollipop and later; older versions draw just its
            // outline.
            profileDataSet.setDrawFilled(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
            profileDataSet.setLineWidth(2f);
            profileDataSet.setDrawHighlightCircleEnabled(false);
            profileDataSet.setDrawHighlightIndicators(false);

            final ArrayList<IRadarDataSet> sets = new ArrayList<>();
            sets.add(profileDataSet);

            data = new RadarData(sets);
            data.setValueTextSize(8f);
            // Per-point values are not drawn, so the text size only applies if drawing is turned
            // back on.
            data.setDrawValues(false);

            XAxis xAxis = radarChartView.getXAxis();
            xAxis.setTextSize(11f);
            xAxis.setYOffset(0f);
            xAxis.setXOffset(0f);
            xAxis.setTextColor(labelColor);
            // The formatter captures this call's labels array and replaces any earlier formatter
            // on the chart's x axis.
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // The modulo wraps the axis value onto the number of skills, e.g. with 3
                    // skills a value of 4 maps to labels[1].
                    return labels[(int) value % labels.length];
                }
            });
        }

        return data;
    }
    // endregion

    @OnClick(R.id.quiz_button)
    void onQuizButtonClicked() {
        // The presenter decides whether the result screen or the test screen opens.
        presenter.onQuizButtonClicked();
    }

    // region MVP lifecycle

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so the quiz label reflects the progression as it is stored when
        // the user returns.
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels an in-flight load so its callbacks do not reach a paused screen.
        presenter.releaseSubscription();
    }

    private void refresh() {
        presenter.loadData(jobId);
    }
    // endregion

    // region MVP View State

    @Override
    public void displayContent() {
        // The listener is cleared before cancel because cancelling still calls onAnimationEnd, and
        // a pending hide listener would then make the container invisible right after it is shown.
        contentContainer.animate().setListener(null).cancel();
        // Fades in only when hidden or partly faded; a fully shown container is left as it is.
        if (contentContainer.getVisibility() != View.VISIBLE ||
            contentContainer.getAlpha() < 1) {

            contentContainer.setAlpha(0);
            contentContainer.setVisibility(View.VISIBLE);
            contentContainer.animate()
                            .alpha(1)
                            .setListener(null);
            // The web view is made transparent here and faded in by onPageFinishedLoading, so the
            // page is not seen while it renders.
            webView.setAlpha(0f);
        }
        hideProgressBar();
        hideErrorView();
    }

    @Override
    public void displayProgressBar() {
        // Same cancel-then-fade pattern as displayContent, for the progress bar.
        progressBar.animate().setListener(null).cancel();
        if (progressBar.getVisibility() != View.VISIBLE ||
            progressBar.getAlpha() < 1) {

            progressBar.setAlpha(0);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.animate()
                    .alpha(1)
                    .setListener(null);
        }
        hideContentList();
        hideErrorView();
    }

    @Override
    public void displayErrorView() {
        errorView.setErrorIcon(R.drawable.img_error);
        errorView.setErrorTitle(getString(R.string.common_errorView_noContentError_title));
        errorView.setErrorText(getString(R.string.common_errorView_noContentError_detailText));
        // The error view has no button action on this screen; its icon and texts are reset each
        // time it is shown.
        errorView.setErrorButtonListener(null);
        errorView.animate().setListener(null).cancel();
        if (errorView.getVisibility() != View.VISIBLE ||
            errorView.getAlpha() < 1) {
            errorView.setAlpha(0);
            errorView.setVisibility(View.VISIBLE);
            errorView.animate()
                     .alpha(1)
                     .setListener(null);
        }
        hideContentList();
        hideProgressBar();
    }

    @Override
    protected boolean isConnectedActivity() {
        return true;
    }

    // endregion

    private void hideContentList() {
        // Only a visible view is faded; at the end it becomes INVISIBLE, which keeps its layout
        // space.
        if (contentContainer.getVisibility() == View.VISIBLE) {
            contentContainer.animate().setListener(null).cancel();
            contentContainer.animate()
                    .alpha(0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            contentContainer.setVisibility(View.INVISIBLE);
                        }
                    });
        }
    }

    private void hideProgressBar() {
        // Same fade-out as hideContentList, for the progress bar.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.animate().setListener(null).cancel();
            progressBar.animate()
                       .alpha(0f)
                       .setListener(new AnimatorListenerAdapter() {
                           @Override
                           public void onAnimationEnd(Animator animation) {
                               progressBar.setVisibility(View.INVISIBLE);
                           }
                       });
        }
    }

    private void hideErrorView() {
        // Same fade-out as hideContentList, for the error view.
        if (errorView.getVisibility() == View.VISIBLE) {
            errorView.animate().setListener(null).cancel();
            errorView.animate()
                    .alpha(0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            errorView.setVisibility(View.INVISIBLE);
                        }
                    });
        }
    }

    // region BalthazarWebViewClient.WebViewClientListener

    @Override
    public void onPageFinishedLoading() {
        // Adds bottom padding to the rendered page through JavaScript, then reveals the web view
        // hidden by displayContent.
        webView.evaluateJavascriptCompat("document.body.style.paddingBottom = '10px';");
        webView.animate()
               .alpha(1f)
               .setListener(null);
    }

    @Override
    public void openImageUrl(String url) {
        // Images opened from the page are shown in the photo viewer.
        PhotoViewerActivity.start(this, url);
    }

    // endregion
}
