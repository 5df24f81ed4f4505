/*
 * Decides when to ask the user for an app rating by counting finished quizzes, courses and exams,
 * shares and home-screen openings, each against its own threshold. The counters and a "dialog
 * shown" flag are loaded once from shared preferences into a single lazily created instance. Each
 * add method bumps its in-memory counter and then writes it back. Callers ask
 * shouldDisplayRatingDialog and, after showing the dialog, call setDialogDisplayed so it is never
 * offered again.
 */
package com.jaldevan.balthazar.android.core.ratingDialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.jaldevan.balthazar.android.core.datasources.network.retrofit.RetrofitManager;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;

public class RatingDialogManager {

    /**
     * Preference keys under which the flag and the five counters persist across app launches.
     */
    private final static String RATING_DIALOG_DISPLAYED_KEY = "com.jaldevan.balthazar.android.core.ratingDialog.dialogDisplayed";
    private final static String FINISHED_QUIZ_COUNTER_KEY = "com.jaldevan.balthazar.android.core.ratingDialog.numberOfQuizFinished";
    private final static String FINISHED_COURSE_COUNTER_KEY = "com.jaldevan.balthazar.android.core.ratingDialog.numberOfCourseFinished";
    private final static String FINISHED_EXAM_COUNTER_KEY = "com.jaldevan.balthazar.android.core.ratingDialog.numberOfExamFinished";
    private final static String SHARING_COUNTER_KEY = "com.jaldevan.balthazar.android.core.ratingDialog.numberOfSharing";
    private final static String OPENING_HOME_COUNTER_KEY = "com.jaldevan.balthazar.android.core.ratingDialog.numberOfHomeOpened";

    /**
     * Volatile so that the double-checked lazy creation in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile RatingDialogManager instance;

    private final SharedPreferences sharedPreferences;

    /**
     * In-memory copies of the persisted values, read by the decision methods without touching
     * preferences again.
     */
    private boolean dialogDisplayed;

    private int numberOfQuizFinished;
    private int numberOfCourseFinished;
    private int numberOfExamFinished;
    private int numberOfSharing;
    private int numberOfHomeOpened;

    /**
     * Minimum counts at which each activity makes the dialog eligible, e.g. five finished quizzes
     * or a single share.
     */
    private final static int FINISHED_QUIZ_THRESHOLD = 5;
    private final static int FINISHED_EXAM_THRESHOLD = 5;
    private final static int FINISHED_COURSE_THRESHOLD = 10;
    private final static int SHARING_THRESHOLD = 1;
    private final static int HOME_OPENED_THRESHOLD = 5;

    /**
     * Restores the flag and counters saved by earlier sessions, defaulting to false and zero on
     * first launch.
     */
    private RatingDialogManager(Context context) {
        this.sharedPreferences = SharedPreferencesUtils.getSharedPreferences(context);

        this.dialogDisplayed = this.sharedPreferences.getBoolean(RATING_DIALOG_DISPLAYED_KEY, false);
        this.numberOfQuizFinished = this.sharedPreferences.getInt(FINISHED_QUIZ_COUNTER_KEY, 0);
        this.numberOfCourseFinished = this.sharedPreferences.getInt(FINISHED_COURSE_COUNTER_KEY, 0);
        this.numberOfExamFinished = this.sharedPreferences.getInt(FINISHED_EXAM_COUNTER_KEY, 0);
        this.numberOfSharing = this.sharedPreferences.getInt(SHARING_COUNTER_KEY, 0);
        this.numberOfHomeOpened = this.sharedPreferences.getInt(OPENING_HOME_COUNTER_KEY, 0);
    }

    /**
     * The context is used only by the call that creates the instance; later calls return the
     * existing one and ignore their argument.
     */
    public static RatingDialogManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RatingDialogManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The in-memory count changes immediately, so getDisplayDialogReason sees it at once, while
     * apply writes the preference in the background.
     */
    public void addQuizFinished() {
        numberOfQuizFinished++;
        this.sharedPreferences.edit()
                .putInt(FINISHED_QUIZ_COUNTER_KEY, numberOfQuizFinished)
                .apply();
    }

    public void addCourseFinished() {
        numberOfCourseFinished++;
        this.sharedPreferences.edit()
                .putInt(FINISHED_COURSE_COUNTER_KEY, numberOfCourseFinished)
                .apply();
    }

    public void addExamFinished() {
        numberOfExamFinished++;
        this.sharedPreferences.edit()
                .putInt(FINISHED_EXAM_COUNTER_KEY, numberOfExamFinished)
                .apply();
    }

    public void addSharing() {
        numberOfSharing++;
        this.sharedPreferences.edit()
                .putInt(SHARING_COUNTER_KEY, numberOfSharing)
                .apply();
    }

    public void addHomeOpened() {
        numberOfHomeOpened++;
        this.sharedPreferences.edit()
                .putInt(OPENING_HOME_COUNTER_KEY, numberOfHomeOpened)
                .apply();
    }

    /**
     * Once setDialogDisplayed has run, this stays false even when counters keep crossing their
     * thresholds.
     */
    public boolean shouldDisplayRatingDialog() {
        return !dialogDisplayed && getDisplayDialogReason() != null;
    }

    /**
     * Persisting the flag keeps the dialog from reappearing after a restart; the counters are left
     * as they are.
     */
    public void setDialogDisplayed() {
        dialogDisplayed = true;
        this.sharedPreferences.edit()
                .putBoolean(RATING_DIALOG_DISPLAYED_KEY, dialogDisplayed)
                .apply();
    }

    // The first counter that reached its threshold gives the reason, or null if none did
    public RatingDialogDisplayReason getDisplayDialogReason() {
        // Checks run in a fixed priority order: course, quiz, exam, sharing, home; e.g. with 3
        // courses, 6 quizzes and 1 share, courses fall short of 10, so QUIZ wins even though
        // sharing also qualifies.
        return (numberOfCourseFinished >= FINISHED_COURSE_THRESHOLD ? RatingDialogDisplayReason.COURSE :
                numberOfQuizFinished >= FINISHED_QUIZ_THRESHOLD ? RatingDialogDisplayReason.QUIZ :
                        numberOfExamFinished >= FINISHED_EXAM_THRESHOLD ? RatingDialogDisplayReason.EXAM :
                                numberOfSharing >= SHARING_THRESHOLD ? RatingDialogDisplayReason.SHARING :
                                        numberOfHomeOpened >= HOME_OPENED_THRESHOLD ? RatingDialogDisplayReason.HOME_OPENED :
                                                null);
    }
}
