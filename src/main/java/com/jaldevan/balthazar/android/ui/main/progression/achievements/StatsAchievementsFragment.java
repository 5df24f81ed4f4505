/*
 * Shows the user's weekly study stats and achievement progress, acting as the view half of a
 * presenter pair whose presenter tells it what to display. The layout is inflated and its views
 * bound in onCreateView, and those bindings are released in onDestroyView. Loading starts in three
 * ways: on resume while flagged visible, when the visibility hint turns true while already
 * resumed, and on each stats-updated event received between onStart and onStop.
 */
package com.jaldevan.balthazar.android.ui.main.progression.achievements;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.datasources.events.StatsUpdatedEvent;
import com.jaldevan.balthazar.android.ui.core.views.stats.AchievementsProgressLayout;
import com.jaldevan.balthazar.android.ui.core.views.stats.ThreeValuesStatsLayout;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StatsAchievementsFragment extends AbstractMainFragment<StatsAchievementsMvp.IPresenter> implements StatsAchievementsMvp.IView {

    @BindView(R.id.group_this_week) ThreeValuesStatsLayout statsWeekLayout;
    @BindView(R.id.group_best_week) ThreeValuesStatsLayout statsBestWeekLayout;
    @BindView(R.id.card_best_week) View cardBestWeek;
    @BindView(R.id.container) ViewGroup container;
    @BindView(R.id.txt_label_ready) TextView txtLabelReady;
    @BindView(R.id.progress1) AchievementsProgressLayout progressLayout1;
    @BindView(R.id.progress2) AchievementsProgressLayout progressLayout2;
    @BindView(R.id.progress3) AchievementsProgressLayout progressLayout3;
    @BindColor(R.color.colorStatsAnimationEnd) int colorReady;
    @BindColor(R.color.colorStatsAnimationStart) int colorNotReady;

    private Unbinder unbinder;
    private boolean paused;
    private boolean isVisibleToUser;

    /**
     * An empty arguments bundle is set, so the fragment carries no arguments.
     */
    public static StatsAchievementsFragment newInstance() {
        Bundle args = new Bundle();

        StatsAchievementsFragment fragment = new StatsAchievementsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_stats_achievements, container, false);
        // The unbinder is kept so onDestroyView can clear the bound fields. From then until the
        // next onCreateView, these view fields are null.
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event delivery to the period while
        // the fragment is started.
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

        // The hint may arrive before or after resume. This check covers the case where it came
        // first, and setUserVisibleHint covers the case where resume came first.
        if (this.isVisibleToUser) {
            presenter.loadStats();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        // isResumed() stops this from loading before onResume, which does its own load. The null
        // check skips the call when no presenter is set yet.
        if (isVisibleToUser && this.isResumed() && presenter != null) {
            presenter.loadStats();
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every bound view field, so the display methods below must not run after
        // this until the views are bound again.
        unbinder.unbind();
        unbinder = null;
    }

    @Override protected StatsAchievementsMvp.IPresenter createPresenter() {
        // The presenter gets its stats manager from the factory, using this fragment's context.
        return new StatsAchievementsPresenter(DatasourceFactory.statsManager(getContext()));
    }

    @Override public void displayCurrentWeekStats(int weekVariation, int weekDuration, int weekStreak) {
        // Each setter gets the layout's current value along with the new one. The streak goes to
        // slot 2 and the duration to slot 3, the reverse of the parameter order.
        statsWeekLayout.setValue1PercentVariation(statsWeekLayout.getCurrentValue1(), weekVariation);
        statsWeekLayout.setValue2Int(statsWeekLayout.getCurrentValue2(), weekStreak);
        statsWeekLayout.setValue3Int(statsWeekLayout.getCurrentValue3(), weekDuration);
    }

    @Override public void displayBestWeekStats(int bestWeekVariation, int bestWeekDuration, int bestWeekStreak) {
        // The card is made visible here because hideCardBestWeek may have set it to GONE on an
        // earlier load.
        cardBestWeek.setVisibility(View.VISIBLE);
        statsBestWeekLayout.setValue1PercentVariation(statsBestWeekLayout.getCurrentValue1(), bestWeekVariation);
        statsBestWeekLayout.setValue2Int(statsBestWeekLayout.getCurrentValue2(), bestWeekStreak);
        statsBestWeekLayout.setValue3Int(statsBestWeekLayout.getCurrentValue3(), bestWeekDuration);
    }

    @Override public void hideCardBestWeek() {
        cardBestWeek.setVisibility(View.GONE);
    }

    @Override
    public void displayGoals(int percentReady, int stepReachedPercentReady, int streakDays, int stepReachedStreakInDays, int streakWeek, int stepReachedInWeeks) {
        // Each progress layout gets the raw value plus the index of the highest step reached,
        // which is -1 when no step has been reached.
        progressLayout1.setValue(percentReady, stepReachedPercentReady);
        progressLayout2.setValue(streakDays, stepReachedStreakInDays);
        progressLayout3.setValue(streakWeek, stepReachedInWeeks);
    }

    @Override
    public void defineSteps(int[] stepsPercentReady, int[] stepsStreakDays, int[] stepsStreakWeeks) {
        // These arrays hold the step thresholds, and the indexes passed to displayGoals point to
        // positions in them.
        progressLayout1.addViews(stepsPercentReady);
        progressLayout2.addViews(stepsStreakDays);
        progressLayout3.addViews(stepsStreakWeeks);
    }

    @Override
    public void setLabelReady(String readyLabel) {
        // The same label text is shown in three places.
        statsBestWeekLayout.setTextLabel1(readyLabel);
        statsWeekLayout.setTextLabel1(readyLabel);
        txtLabelReady.setText(readyLabel);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatsUpdated(StatsUpdatedEvent event) {
        if (presenter != null) {
            presenter.loadStats();
        }
    }
}
