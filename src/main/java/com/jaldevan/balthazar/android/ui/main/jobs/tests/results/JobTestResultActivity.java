/*
 * Shows the outcome of a job test for the job id passed in the launching Intent: a radar chart of
 * the job's skill weights against the user's, bulleted positive and negative comments, a
 * compatibility bar with its percentage, and optionally a share card. onCreate binds views, sets
 * up the toolbar, reads the extras and configures the chart. onResume asks the presenter to load
 * data and onPause releases its subscription, so every return to the screen reloads. The presenter
 * drives the screen through the IView callbacks: the display methods cross-fade among the content,
 * progress and error views, onDataRetrieved fills in the content, and startJobQuizScreen swaps
 * this screen for the quiz.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.tests.results;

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
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BulletSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.progression.JobTestResult;
import com.jaldevan.balthazar.android.core.model.content.progression.JobTestSkillResult;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.views.LinearProgressBarRoundCorner;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.main.jobs.tests.details.JobTestDetailActivity;
import com.jaldevan.balthazar.android.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class JobTestResultActivity extends BaseMvpActivity<JobTestResultMvp.IPresenter> implements JobTestResultMvp.IView {

    private static final String BUNDLE_KEY_WITH_SHARE = "BUNDLE_KEY_WITH_SHARE";
    private static final String JOB_ID_BUNDLE_KEY = "job_id_bundle_key";

    /**
     * Compatibility at or above this counts as a success for both the share-card text and the
     * share event; for example, 39 gets the failed text and 40 gets the success text.
     */
    private static final int MINIMAL_SCORE_TEST_SUCCESS = 40;
    /**
     * Used for both chart axes, so the X and Y animations run together over one second.
     */
    private static final int CHART_ANIMATION_MILLISECONDS = 1000;

    /**
     * These fields are filled by the ViewBinder's bind and set back to null by its unbinder.
     */
    @BindView(R.id.content_container) ViewGroup contentContainer;
    @BindView(R.id.scroll_view) ScrollView scrollView;
    @BindView(R.id.list_error_view) ErrorView errorView;
    @BindView(R.id.list_progressbar) View progressBar;
    @BindView(R.id.positive_result_container) View positiveContainer;
    @BindView(R.id.positive_result_text) TextView positiveResultText;
    @BindView(R.id.negative_result_container) View negativeContainer;
    @BindView(R.id.negative_result_text) TextView negativeResultText;
    @BindView(R.id.activity_toolbar_title) TextView toolbarTitle;
    @BindView(R.id.radar_chart_view) RadarChart radarChartView;
    @BindView(R.id.quiz_retry) View retryButton;
    @BindView(R.id.user_compatibility) LinearProgressBarRoundCorner userCompatibility;
    @BindView(R.id.compatibility_value) TextView userCompatibilityValue;

    /**
     * labelColor draws the user's dataset and the skill labels; jobValueColor draws the job's
     * dataset.
     */
    @BindColor(R.color.colorGrey) int labelColor;
    @BindColor(R.color.colorPrimary) int jobValueColor;

    private String jobId;
    /**
     * Stays false when the launching Intent has no share extra, for example when the two-argument
     * start was used.
     */
    private boolean showSharingCard;
    /**
     * Holds the share card, either found already in contentContainer or newly inflated.
     */
    private ViewGroup toastLayout;

    /**
     * Without the share flag, so the sharing card is not shown.
     */
    public static void start(Context context, String jobId) {
        Intent starter = new Intent(context, JobTestResultActivity.class);
        starter.putExtra(JOB_ID_BUNDLE_KEY, jobId);
        context.startActivity(starter);
    }

    public static void start(Context context, String jobId, boolean withShare) {
        Intent starter = new Intent(context, JobTestResultActivity.class);
        starter.putExtra(JOB_ID_BUNDLE_KEY, jobId);
        starter.putExtra(BUNDLE_KEY_WITH_SHARE, withShare);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_test_result);

        // Must run before initCharView, which uses radarChartView.
        ButterKnife.bind(this);

        initToolbar();
        initIntentExtra();
        initCharView();
    }

    @Override
    protected JobTestResultMvp.IPresenter createPresenter() {
        return new JobTestResultPresenter(
                DatasourceFactory.contentDatasource(this),
                DatasourceFactory.analyticsManager(this));
    }

    /**
     * jobId is null if the extra is missing, and it is passed as-is to loadData on every resume.
     */
    private void initIntentExtra() {
        this.jobId = getIntent().getStringExtra(JOB_ID_BUNDLE_KEY);
        this.showSharingCard = getIntent().getBooleanExtra(BUNDLE_KEY_WITH_SHARE, false);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because toolbarTitle shows the title set by the presenter.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon ends the screen rather than navigating up.
                finish();
            }
        });
    }

    private void initCharView() {
        radarChartView.getDescription().setEnabled(false);
        radarChartView.setWebLineWidth(1f);
        radarChartView.setWebColor(Color.LTGRAY);
        radarChartView.setWebLineWidthInner(1f);
        radarChartView.setWebColorInner(Color.LTGRAY);
        radarChartView.setWebAlpha(100);
        radarChartView.setRotationEnabled(false);
        radarChartView.setTouchEnabled(false);
        radarChartView.animateXY(CHART_ANIMATION_MILLISECONDS, CHART_ANIMATION_MILLISECONDS,
                Easing.EasingOption.Linear, Easing.EasingOption.Linear);

        YAxis yAxis = radarChartView.getYAxis();
        yAxis.setDrawLabels(false);
        // The radial axis is fixed at 0–100 with labels hidden, so both datasets share one scale
        // no matter what their largest values are.
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(100f);
        yAxis.setLabelCount(5);

        Legend legend = radarChartView.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
    }

    @Override
    protected boolean isConnectedActivity() {
        return true;
    }

    private void refresh() {
        presenter.loadData(jobId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here instead of in onCreate reloads the data each time the screen comes back to
        // the foreground.
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the load in onResume, so no result is delivered while the screen is paused.
        presenter.releaseSubscription();
    }

    @Override
    public void displayContentList() {
        // The listener is removed before cancel so a running hide animation's end listener cannot
        // fire and set the view to INVISIBLE after it has been shown.
        scrollView.animate().setListener(null).cancel();
        // A fade-in runs only when the view is hidden or partly faded; for example, a view left at
        // alpha 0.4 by a cancelled hide restarts from 0 and fades to 1.
        if (scrollView.getVisibility() != View.VISIBLE || scrollView.getAlpha() < 1f) {
            scrollView.setAlpha(0f);
            scrollView.setVisibility(View.VISIBLE);
            scrollView.animate()
                    .alpha(1f)
                    .setListener(null);
        }
        hideProgressBar();
        hideErrorView();
    }

    @Override
    public void displayProgressBar() {
        // Same show sequence as displayContentList, applied to the progress view.
        progressBar.animate().setListener(null).cancel();
        if (progressBar.getVisibility() != View.VISIBLE || progressBar.getAlpha() < 1f) {
            progressBar.setAlpha(0f);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.animate()
                    .alpha(1f)
                    .setListener(null);
        }
        hideContentList();
        hideErrorView();
    }

    @Override
    public void displayErrorView() {
        // Same show sequence as displayContentList, applied to the error view.
        errorView.animate().setListener(null).cancel();
        if (errorView.getVisibility() != View.VISIBLE || errorView.getAlpha() < 1f) {
            errorView.setAlpha(0f);
            errorView.setVisibility(View.VISIBLE);
            errorView.animate()
                    .alpha(1f)
                    .setListener(null);
        }
        hideContentList();
        hideProgressBar();
    }

    @Override
    public void setToolbarTitle(String title) {
        toolbarTitle.setText(title);
    }

    @Override
    public void onDataRetrieved(@NonNull JobTestResult data) {
        setPositiveComments(data.positiveComments());
        setNegativeComments(data.negativeComments());

        // getDataChart returns null when there are no skill results, and in that case the chart
        // keeps whatever data it had before.
        RadarData radarData = getDataChart(data);
        if (radarData != null) {
            // The 0–100 radial range is applied again each time new data is set.
            YAxis yAxis = radarChartView.getYAxis();
            yAxis.setDrawLabels(false);
            yAxis.setAxisMinimum(0f);
            yAxis.setAxisMaximum(100f);
            yAxis.setLabelCount(5);

            radarChartView.setData(radarData);
            radarChartView.invalidate();
        }

        // The maximum is 100, so the compatibility is read as a percentage; for example, 72 fills
        // about three quarters of the bar and shows "72%".
        userCompatibility.setMax(100);
        userCompatibility.setProgress(data.compatibility());
        userCompatibilityValue.setText(data.compatibility()+"%");

        // The card appears only when the screen was started with withShare set to true.
        if (showSharingCard) {
            showSharingCard(data.compatibility());
        }
    }

    @Override
    public void startJobQuizScreen(@NonNull String jobId) {
        // finish is called first, so the result screen is not left underneath the quiz it opens.
        finish();
        JobTestDetailActivity.start(this, jobId);
    }

    @OnClick(R.id.quiz_retry)
    void onRetryButtonClicked() {
        presenter.onRetryButtonClicked();
    }

    /**
     * Each item gets its own BulletSpan with a 16-pixel gap, and items are joined by newlines with
     * no trailing newline. For example, ["a", "b"] becomes "a\nb" with two bullets, and an empty
     * list gives an empty result.
     */
    public static CharSequence formatBulletList(@NonNull List<String> items) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (String item : items) {
            if (sb.length() > 0) {
                sb.append("\n");
            }

            Spannable spannable = new SpannableString(item);
            // SPAN_EXCLUSIVE_EXCLUSIVE limits the bullet to exactly the item's own characters.
            spannable.setSpan(new BulletSpan(16), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(spannable);
        }

        return sb;
    }

    private void setPositiveComments(List<String> positiveComments) {
        // A null or empty list hides the whole section instead of showing an empty one.
        if(positiveComments != null && !positiveComments.isEmpty()) {
            positiveContainer.setVisibility(View.VISIBLE);
            positiveResultText.setText(formatBulletList(positiveComments));
            return;
        }
        positiveContainer.setVisibility(View.GONE);
    }

    private void setNegativeComments(List<String> negativeComments) {
        if(negativeComments != null && !negativeComments.isEmpty()) {
            negativeContainer.setVisibility(View.VISIBLE);
            negativeResultText.setText(formatBulletList(negativeComments));
            return;
        }
        negativeContainer.setVisibility(View.GONE);
    }

    @Nullable
    private RadarData getDataChart(@NonNull JobTestResult data) {
        // Stays null when results are null or empty, which tells the caller to leave the chart
        // alone.
        RadarData radarData = null;

        List<JobTestSkillResult> results = data.results();
        if (results != null && results.size() != 0) {

            final Resources res = getResources();
            ArrayList<RadarEntry> jobSkillEntries = new ArrayList<>();
            ArrayList<RadarEntry> userSkillEntries = new ArrayList<>();
            // Index i in skillsName matches entry i in both entry lists, so the axis label at
            // position i names the skill plotted there.
            final String[] skillsName = new String[results.size()];

            for (int i = 0; i < results.size(); i++) {
                JobTestSkillResult result = results.get(i);
                skillsName[i] = result.skill().name();
                // The job's series uses the skill's own weight, while the user's series uses the
                // weight stored on the result.
                jobSkillEntries.add(new RadarEntry(result.skill().weight()));
                userSkillEntries.add(new RadarEntry(result.weight()));
            }

            ArrayList<IRadarDataSet> sets = new ArrayList<>();

            RadarDataSet set1 = new RadarDataSet(jobSkillEntries, res.getString(R.string.jobQuizResults_chart_legend_profile_type));
            set1.setColor(jobValueColor);
            set1.setFillColor(jobValueColor);
            // Filling is turned on only from Lollipop onward; on older versions only the outline
            // is drawn.
            set1.setDrawFilled(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
            set1.setLineWidth(2f);
            set1.setDrawHighlightCircleEnabled(false);  // no highlight
            set1.setDrawHighlightIndicators(false);
            sets.add(set1);

            RadarDataSet set2 = new RadarDataSet(userSkillEntries, res.getString(R.string.jobQuizResults_chart_legend_my_profile));
            set2.setColor(labelColor);
            set2.setFillColor(labelColor);
            set2.setDrawFilled(true);
            set2.setDrawFilled(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
            set2.setLineWidth(2f);
            set2.setDrawHighlightCircleEnabled(false);
            set2.setDrawHighlightIndicators(false);
            sets.add(set2);

            radarData = new RadarData(sets);
            radarData.setValueTextSize(8f);
            // Point values are not drawn; the only text on the chart is the skill labels.
            radarData.setDrawValues(false);

            XAxis xAxis = radarChartView.getXAxis();
            xAxis.setTextSize(11f);
            xAxis.setYOffset(0f);
            xAxis.setXOffset(0f);
            xAxis.setTextColor(labelColor);
            xAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    // The axis value is cast to an int and wrapped with a modulo, so the index
                    // always lands in range; for example, with 5 skills a value of 5 maps to skill
                    // 0.
                    return skillsName[(int) value % skillsName.length];
                }
            });
        }

        return radarData;
    }

    /**
     * Does nothing if the view is not VISIBLE. Otherwise it fades the view out and sets it to
     * INVISIBLE only when the fade ends, so the view keeps its layout space.
     */
    private void hideContentList() {
        if (scrollView.getVisibility() == View.VISIBLE) {
            scrollView.animate().setListener(null).cancel();
            scrollView.animate()
                    .alpha(0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // This does not run if a show method clears the listener and cancels
                            // the animation first.
                            scrollView.setVisibility(View.INVISIBLE);
                        }
                    });
        }
    }

    private void hideProgressBar() {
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

    private void showSharingCard(final int compatibility) {
        // An existing card is reused, so the repeated onDataRetrieved calls on each resume never
        // add a second card.
        toastLayout = (ViewGroup) contentContainer.findViewById(R.id.card_share);

        if(toastLayout == null) {
            // The card is inflated without being attached, then added at index 0 so it sits at the
            // top of the container.
            toastLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.layout_share_card, contentContainer, false);

            // The code expects the card layout's first child to be a TextView. Its title is set
            // only when the card is first inflated, so a later compatibility value does not change
            // the text.
            TextView txtTitle = (TextView) toastLayout.getChildAt(0);
            if (compatibility >= MINIMAL_SCORE_TEST_SUCCESS) {
                txtTitle.setText(UIUtils.getLabelWithSmiley(this, R.string.jobQuizResults_sharingCard_text, R.string.jobQuizResults_sharingCard_text_no_smiley));
            }
            else {
                txtTitle.setText(UIUtils.getLabelWithSmiley(this, R.string.jobQuizResults_sharingCard_failed_text, R.string.jobQuizResults_sharingCard_failed_text_no_smiley));
            }

            contentContainer.addView(toastLayout, 0);
        }

        // The listener is replaced on every call, so the share event always reports the latest
        // compatibility against the threshold.
        toastLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onShareButtonClicked(compatibility >= MINIMAL_SCORE_TEST_SUCCESS);
            }
        });
    }
}
