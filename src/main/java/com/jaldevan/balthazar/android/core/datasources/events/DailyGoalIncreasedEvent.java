/*
 * Immutable event carrying today's points count, fixed once by the constructor.
 */
package com.jaldevan.balthazar.android.core.datasources.events;

public class DailyGoalIncreasedEvent {

    private final int todayPoints;

    public DailyGoalIncreasedEvent(int todayPoints) {
        this.todayPoints = todayPoints;
    }

    public int getTodayPoints() {
        return todayPoints;
    }
}
