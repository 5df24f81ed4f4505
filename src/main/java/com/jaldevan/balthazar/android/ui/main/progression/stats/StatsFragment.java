/*
 * Fragment that shows the user's progress: a pie chart with the percent ready, four labelled value
 * lines, this-week and best-week cards, and a study-time progress bar. A StatsPresenter built from
 * the datasource factory loads the data and calls back through the display methods. Loading starts
 * on resume or when the fragment becomes visible, and the presenter's subscription is released on
 * pause. The fragment is registered on EventBus between onStart and onStop, so each
 * StatsUpdatedEvent reloads session stats. Categories given in the arguments are used to open the
 * results page directly; without them, the presenter is asked to load the categories first.
 */
package com.jaldevan.balthazar.android.ui.main.progression.stats;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.datasources.events.StatsUpdatedEvent;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.core.views.LinearProgressBar;
import com.jaldevan.balthazar.android.ui.core.views.stats.ThreeValuesStatsLayout;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.ui.main.results.ResultsActivity;
import com.jaldevan.balthazar.android.utils.AnimateUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StatsFragment extends AbstractMainFragment<StatsMvp.IPresenter> implements StatsMvp.IView {

    /**
     * The three text sizes are passed to AnimateUtils when the percent-ready value is animated.
     */
    private static final int READY_MIN_TEXT_SIZE = 55;
    private static final int READY_MAX_TEXT_SIZE = 62;
    /**
     * Duration in milliseconds given to the progress bar's animation.
     */
    public static final int PROGRESS_ANIM_DURATION = 1200;
    /**
     * A minimum delay to animate a value on the pie chart. It's to prevent really fast animations.
     */
    private static final int PIE_CHART_ANIMATION_DURATION_MILLIS = 1500;

    @BindColor(R.color.colorStatsAnimationEnd) int colorReady;
    @BindColor(R.color.colorStatsAnimationStart) int colorNotReady;
    @BindView(R.id.pie_chart) PieChart pieChart;
    @BindView(R.id.txt_label_ready) TextView txtLabelReady;
    @BindView(R.id.txt_value_ready) TextView txtValueReady;
    @BindView(R.id.container) ViewGroup container;
    @BindView(R.id.card_this_week) ThreeValuesStatsLayout statsWeekLayout;
    @BindView(R.id.card_best_week) ThreeValuesStatsLayout statsBestWeekLayout;
    @BindView(R.id.txt_title2) View titleBestWeek;
    @BindView(R.id.progress_bar) LinearProgressBar progressBar;
    @BindView(R.id.txt_progress_min) TextView txtProgressMin;
    @BindView(R.id.txt_progress_max) TextView txtProgressMax;

    /**
     * txtValues and groupsValues are parallel lists filled by addLine in onViewCreated: index 0 is
     * the streak, 1 study time, 2 average study time and 3 study count.
     */
    private List<TextView> txtValues;
    private List<View> groupsValues;
    private Unbinder unbinder;
    private Category categoryResults;
    private Category categoryTesting;
    private Category categoryExam;
    private static final String EXTRA_CATEGORY_RESULTS = "EXTRA_CATEGORY_RESULTS";
    private static final String EXTRA_CATEGORY_EXAM = "EXTRA_CATEGORY_EXAM";
    private static final String EXTRA_CATEGORY_TESTING = "EXTRA_CATEGORY_TESTING";
    /**
     * Gates loading in onResume; it is set from setUserVisibleHint, or forced to true in
     * onCreateView when the fragment has no arguments.
     */
    private boolean isVisibleToUser;

    /**
     * This overload sets no arguments, so onCreateView treats the fragment as visible and the
     * results page goes through the presenter.
     */
    public static Fragment newInstance() {
        return new StatsFragment();
    }
    public static StatsFragment newInstance(Category categoryResults,
                                            Category categoryTesting, Category categoryExam) {
        // The three categories are stored under separate keys and read back in onCreateView; any
        // of them may be null.
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_CATEGORY_EXAM,categoryExam);
        args.putParcelable(EXTRA_CATEGORY_RESULTS,categoryResults);
        args.putParcelable(EXTRA_CATEGORY_TESTING,categoryTesting);
        StatsFragment fragment = new StatsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.fragment_stats, container, false);
        unbinder = ButterKnife.bind(this,contentView);
        // Fragments built with categories wait for setUserVisibleHint(true) before loading, while
        // a fragment with no arguments is assumed visible at once.
        if (getArguments()!=null) {
            categoryExam = getArguments().getParcelable(EXTRA_CATEGORY_EXAM);
            categoryResults = getArguments().getParcelable(EXTRA_CATEGORY_RESULTS);
            categoryTesting = getArguments().getParcelable(EXTRA_CATEGORY_TESTING);
        }
        else {
            isVisibleToUser = true;
        }
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads here only when already visible; otherwise setUserVisibleHint triggers the load
        // once the fragment is resumed.
        if (isVisibleToUser) {
            presenter.loadStats(true);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The value lines are added in a fixed order, and displayStats depends on those list
        // indexes.
        groupsValues = new ArrayList<>();
        txtValues = new ArrayList<>();
        addLine(getString(R.string.statsScreen_streak_day));
        addLine(getString(R.string.statsScreen_studyTime));
        addLine(getString(R.string.statsScreen_averageStudyTime));
        addLine(getString(R.string.statsScreen_studyCount));

        // The two-argument setProgress overload is used only from API 24 (N) to set zero without
        // animation; older versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(0, false);
        } else {
            progressBar.setProgress(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the loadStats call in onResume, so no presenter work continues while the
        // fragment is paused.
        presenter.releaseSubscription();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls all bound views; a delayed runnable that runs later therefore finds progressBar
        // null.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected StatsMvp.IPresenter createPresenter() {
        return new StatsPresenter(DatasourceFactory.statsManager(getContext()),
                DatasourceFactory.analyticsManager(getContext()),
                DatasourceFactory.contentDatasource(getContext()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatsUpdated(StatsUpdatedEvent event) {
        // Events can arrive before the presenter exists, so they are ignored until then; session
        // stats are reloaded with false passed.
        if(presenter != null) {
            presenter.loadSessionsStats(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // Loads only when the fragment is already resumed; if it is not, onResume will load it
        // using the stored flag.
        if (isVisibleToUser && isResumed() && presenter != null) {
            presenter.loadStats(true);
        }
    }

    @Override
    public void displayPercentReady(int percentReady, String labelReady) {
        setPieChartData(percentReady);
        // The displayed number counts up from 0 to percentReady with a "%" suffix, for example
        // from 0 to 70 as "70%".
        AnimateUtils.setTextValueAnimatedInt(txtValueReady,
                0, percentReady, "", "%",
                READY_MIN_TEXT_SIZE,
                READY_MIN_TEXT_SIZE,
                READY_MAX_TEXT_SIZE);
        txtLabelReady.setText(labelReady);
    }

    @Override
    public void displayStats(int streakValue, int studyTime, int averageSession,
                             int nbCountValue, boolean showAnimation) {
        // With showAnimation each value counts up from 0; otherwise it starts from the number
        // shown now, which must be a plain integer (addLine seeds "0").
        AnimateUtils.setTextValueAnimatedInt(txtValues.get(0),
                showAnimation ? 0 : Integer.parseInt(txtValues.get(0).getText().toString()), streakValue, "", "");
        AnimateUtils.setTextValueAnimatedInt(txtValues.get(1),
                showAnimation ? 0 : Integer.parseInt(txtValues.get(1).getText().toString()), studyTime, "", "");
        // The average line is shown only when averageSession is above 1; for example 1 or 0 hides
        // it.
        if (averageSession > 1) {
            groupsValues.get(2).setVisibility(View.VISIBLE);
            AnimateUtils.setTextValueAnimatedInt(txtValues.get(2),
                    showAnimation ? 0 : Integer.parseInt(txtValues.get(2).getText().toString()), averageSession, "", "");
        } else {
            groupsValues.get(2).setVisibility(View.GONE);
        }
        AnimateUtils.setTextValueAnimatedInt(txtValues.get(3),
                showAnimation ? 0 : Integer.parseInt(txtValues.get(3).getText().toString()), nbCountValue, "", "");
    }

    @Override
    public void displayStudyTimeProgress(final int studyTime, int min, int max,
                                         final boolean showAnimation) {
        txtProgressMax.setText(String.valueOf(max));
        txtProgressMin.setText(String.valueOf(min));
        // The bar covers the span between the limits, so min 10 and max 30 give a maximum of 20,
        // while studyTime below is passed without subtracting min.
        progressBar.setMax(max - min);
        progressBar.setProgressAnimDuration(PROGRESS_ANIM_DURATION);

        // The Handler is tied to the calling thread's looper, so the runnable runs on that thread
        // after 600 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The view may have been unbound during the delay, so nothing is drawn once
                // progressBar is null.
                if (progressBar != null) {
                    if (showAnimation) {
                        progressBar.setProgress(0);
                        progressBar.setProgressAnimated(studyTime);
                    } else {
                        // Without animation the bar is given only the gap to the target: for
                        // example, progress 12 and studyTime 20 pass 8.
                        progressBar.setProgressAnimated(studyTime - progressBar.getProgress());
                    }
                }
            }
        }, 600);
    }

    /**
     * Inflates one horizontal stat row into the container and shows "0" so that displayStats can
     * parse a number before any data arrives.
     */
    private void addLine(String label) {
        ViewGroup line = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.item_card_stats_horizontal, container, false);

        TextView txtValue = line.findViewById(R.id.txt_value1);
        txtValue.setText("0");
        txtValues.add(txtValue);

        TextView txtLabel = line.findViewById(R.id.txt_label1);
        txtLabel.setText(label);
        groupsValues.add(line);

        container.addView(line);
    }

    private void setPieChartData(int percentReady) {
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        // Two slices make up 100: for example, 70 gives a ready slice of 70 and a remaining slice
        // of 30.
        entries.add(new PieEntry(percentReady));
        entries.add(new PieEntry(100 - percentReady));

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(2f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();
        // Both colours are made fully opaque, regardless of the alpha of the bound resources.
        colors.add(ColorTemplate.colorWithAlpha(colorReady, 255));
        colors.add(ColorTemplate.colorWithAlpha(colorNotReady, 255));

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // A text size of 0 hides the value labels inside the slices.
        data.setValueTextSize(0f);

        // The chart animates for at least 1500 ms, or longer if the text count-up for this
        // percentage takes longer, so the two stay in step.
        int durationMillis = Math.max(PIE_CHART_ANIMATION_DURATION_MILLIS, AnimateUtils.getTextValueAnimationDurationMillis(0, percentReady));
        pieChart.animateX(durationMillis);
        pieChart.animateY(durationMillis);
        pieChart.setDrawEntryLabels(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setData(data);
        // Touch is turned off and the first entry is highlighted, so the ready slice stays shifted
        // out by the 5-unit selection shift.
        pieChart.setTouchEnabled(false);
        pieChart.highlightValue(0, 0);
        pieChart.invalidate();
    }

    @Override
    public void displayCurrentWeekStats(int currentWeekStudyTime, int currentWeekStreak, boolean showAnimation) {
        // This card shows only its second and third values, labelled study time and streak.
        statsWeekLayout.hideValue1();
        statsWeekLayout.setValue2Int(
                showAnimation ? 0 : statsWeekLayout.getCurrentValue2(),
                currentWeekStudyTime);
        statsWeekLayout.setTextLabel2(getString(R.string.statsScreen_studyTime));
        statsWeekLayout.setValue3Int(
                showAnimation ? 0 : statsWeekLayout.getCurrentValue3(),
                currentWeekStreak);
        statsWeekLayout.setTextLabel3(getString(R.string.statsScreen_streak_day));
    }

    @Override
    public void displayBestWeekStats(int bestWeekStudyTime, int bestWeekStreak, boolean showAnimation) {
        // Makes the card and its title visible again, because hideCardBestWeek may have hidden
        // both earlier.
        titleBestWeek.setVisibility(View.VISIBLE);
        statsBestWeekLayout.setVisibility(View.VISIBLE);
        statsBestWeekLayout.hideValue1();
        statsBestWeekLayout.setValue2Int(
                showAnimation ? 0 : statsBestWeekLayout.getCurrentValue2(),
                bestWeekStudyTime);
        statsBestWeekLayout.setTextLabel2(getString(R.string.statsScreen_studyTime));
        statsBestWeekLayout.setValue3Int(
                showAnimation ? 0 : statsBestWeekLayout.getCurrentValue3(),
                bestWeekStreak);
        statsBestWeekLayout.setTextLabel3(getString(R.string.statsScreen_streak_day));
    }

    @Override
    public void hideCardBestWeek() {
        statsBestWeekLayout.setVisibility(View.GONE);
        titleBestWeek.setVisibility(View.GONE);
    }

    @OnClick(R.id.card_results)
    public void onClickCardResults() {
        presenter.onClickCardResults();
    }

    @Override
    public void openResultsPage() {
        // With categories from the arguments the page opens at once; otherwise the presenter is
        // asked to load them, and the three-argument overload opens the page.
        if (getArguments()!=null) {
            Intent intent = ResultsActivity.getStartingIntent(getContext(),
                    categoryResults, categoryTesting, categoryExam);
            startActivity(intent);
        }
        else {
            presenter.loadCategoriesForResults();
        }
    }

    @Override
    public void openResultsPage(Category categoryResults, Category categoryTesting,
                                Category categoryExam) {
        Intent intent = ResultsActivity.getStartingIntent(getContext(),
                categoryResults, categoryTesting, categoryExam);
        startActivity(intent);
    }
}
