/*
 * Debug screen that prints the stats manager's values as a French text block and offers a reset
 * button that calls clear. It refreshes the text in onResume and on every StatsUpdatedEvent. Those
 * events are received on the main thread while the activity is started: it registers with the
 * default EventBus in onStart and unregisters in onStop.
 */
package com.jaldevan.balthazar.android.core.stats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.datasources.events.StatsUpdatedEvent;
import com.jaldevan.balthazar.android.core.datasources.stats.IStatsManager;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A debug activity for displaying stats and testing their implementation
 */

public class DebugStatsActivity
    extends BaseMvpActivity {

    private TextView txtStats;
    private IStatsManager statsManager;

    /**
     * Launches the screen from any context with an explicit intent and no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, DebugStatsActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_activity_stats);
        txtStats = (TextView) findViewById(R.id.txt_stats);
        // The manager comes from DatasourceFactory, so the screen shows whichever IStatsManager
        // implementation the factory supplies.
        statsManager = DatasourceFactory.statsManager(this);
        findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not redrawn here; it changes only when a StatsUpdatedEvent arrives
                // or the screen resumes.
                statsManager.clear();
            }
        });
    }

    @Override
    protected boolean isConnectedActivity() {
        return true;
    }

    @Override
    protected Mvp.IPresenter createPresenter() {
        // No presenter: the activity reads statsManager directly.
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events posted while the activity is stopped are missed, but the onResume refresh catches
        // up.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshStats();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode is needed because refreshStats writes to a TextView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdated(StatsUpdatedEvent event) {
        refreshStats();
    }


    private void refreshStats() {


        StringBuilder builder = new StringBuilder();
        // Durations are passed through the manager's printDuration, while counts and percentages
        // are appended as raw numbers.
        builder.append("% prêt : ").append(statsManager.getGlobalPercentReady()).append("\n")
            .append("• Streak (jours) : ").append(statsManager.getCurrentStreakInDays()).append("\n").append("• Streak (semaines) : ").append(statsManager.getCurrentStreakInWeeks()).append("\n")
            .append("• Durée totale utilisation : ").append(statsManager.printDuration(statsManager.getTotalStudyTimeMillis())).append("\n")
            .append("• Moyenne session : ").append(statsManager.printDuration(statsManager.getSessionAverageDurationMillis())).append("\n")
            .append("• Session en cours : ").append(statsManager.printDuration(statsManager.getCurrentSessionDurationMillis())).append("\n")
            .append("• Nombre de sessions : ").append(statsManager.getSessionsCount()).append("\n\n\n")
            .append("Cette semaine : \n").append("• Streak (jours) : ").append(statsManager.getCurrentStreakInDays()).append("\n")
            .append("• Durée  utilisation : ").append(statsManager.printDuration(statsManager.getCurrentWeekStudyTimeMillis())).append("\n\n")
            .append("Meilleur semaine: \n").append("• Streak (jours) : ").append(statsManager.getBestWeekStreak()).append("\n")
            .append("• Durée  utilisation : ").append(statsManager.printDuration(statsManager.getBestWeekStudyTimeMillis())).append("\n\n");

        txtStats.setText(builder.toString());
    }

}
