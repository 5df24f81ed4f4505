/*
 * Gathers the app's usage counters behind one lazily created singleton. The constructor fetches
 * the singleton of each counter class using the same application context, and the accessors hand
 * those counters out. The add methods forward app events to the counters that track them. A home
 * screen opening reaches both the rating manager and the podcast counter, finished quizzes and
 * courses reach only the rating manager, and job quiz openings reach only the job counter.
 */
package com.jaldevan.balthazar.android.core.counter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.ratingDialog.RatingDialogManager;

public class CounterManager {

    private static CounterManager sInstance;

    private RatingDialogManager ratingManager;
    private JobCounterManager jobCounterManager;
    private PodcastCounterManager podcastCounterManager;
    private final NoSchoolContactAcceptanceCounterManager noSchoolContactAcceptedCounterManager;
    private final SchoolBasketCounterManager schoolBasketFormManager;

    public static CounterManager getInstance(@NonNull Context context) {
        if (sInstance == null) {
            // The application context is kept instead of the caller's, so the long-lived singleton
            // does not hold an activity alive.
            sInstance = new CounterManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private CounterManager(@NonNull Context context) {
        ratingManager = RatingDialogManager.getInstance(context);
        jobCounterManager = JobCounterManager.getInstance(context);
        podcastCounterManager = PodcastCounterManager.getInstance(context);
        noSchoolContactAcceptedCounterManager = NoSchoolContactAcceptanceCounterManager.getInstance(context);
        schoolBasketFormManager = SchoolBasketCounterManager.getInstance(context);
    }

    @NonNull
    public RatingDialogManager ratingManager() {
        return ratingManager;
    }

    @NonNull
    public JobCounterManager jobCounterManager() {
        return jobCounterManager;
    }

    @NonNull
    public PodcastCounterManager podcastCounterManager() {
        return podcastCounterManager;
    }

    @NonNull
    public NoSchoolContactAcceptanceCounterManager profilingRGPDCounterManager () {
        return noSchoolContactAcceptedCounterManager;
    }

    @NonNull
    public SchoolBasketCounterManager schoolBasketFormManager() {
        return schoolBasketFormManager;
    }

    public void addQuizFinished() {
        ratingManager.addQuizFinished();
    }

    public void addCourseFinished() {
        ratingManager.addCourseFinished();
    }

    /**
     * Both counters see every call, but the podcast counter ignores it when it is disabled or when
     * its pending pair of openings already qualifies.
     */
    public void addHomeOpened() {
        ratingManager.addHomeOpened();
        podcastCounterManager.addHomeOpened();
    }

    public void addJobQuizOpened() {
        jobCounterManager.addJobQuizOpened();
    }

}
