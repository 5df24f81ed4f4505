/*
 * Constants are immutable and expose their three values only through getters, so callers resolve
 * the string resources themselves.
 */
package com.jaldevan.balthazar.android.ui.core;

import android.support.annotation.StringRes;

import com.jaldevan.balthazar.android.R;

/**
 * Enum to associate every featured link used to share several feature with deeplink pattern.
 * It includes its deeplink path pattern, its sharing text and its analytics value.
 */
public enum SharingType {
    COURSE(R.string.app_deeplink_course_path_string_format_compat, R.string.sharingScreen_shareCourse_text, "course"),
    QUIZ(R.string.app_deeplink_quiz_path_string_format_compat,R.string.sharingScreen_shareQuiz_text, "quiz"),
    ANNALS_QUIZ(R.string.app_deeplink_annals_quiz_path_string_format,R.string.sharingScreen_shareAnnalsQuiz_text, "annal_quiz"),
    EXAM(R.string.app_deeplink_exam_path_string_format_compat,R.string.sharingScreen_shareExam_text, "exam"),
    TESTING(R.string.app_deeplink_testing_path_string_format_compat,R.string.sharingScreen_shareTest_text, "testing"),
    ANNALS(R.string.app_deeplink_annals_path_string_format,R.string.sharingScreen_shareAnnal_text, "annal"),
    /**
     * The three result types here reuse the quiz, exam and testing paths and differ from them only
     * in share text and analytics value.
     */
    RESULT_QUIZ(R.string.app_deeplink_quiz_path_string_format_compat,R.string.sharingScreen_shareQuizResults_text, "result_quiz"),
    RESULT_EXAM(R.string.app_deeplink_exam_path_string_format_compat,R.string.sharingScreen_shareExamResults_text, "result_exam"),
    RESULT_TESTING(R.string.app_deeplink_testing_path_string_format_compat,R.string.sharingScreen_shareTestResults_text, "result_testing"),
    /**
     * These two have a null analytics value and use the application path, so any caller that logs
     * the value must handle null.
     */
    RESULT_QUIZ_OF_DAY(R.string.app_deeplink_application_path_string_format,R.string.sharingScreen_shareQuizOfDayResults_text, null),
    RESULT_QUIZ_CUSTOM(R.string.app_deeplink_application_path_string_format,R.string.sharingScreen_shareCustomQuizResults_text, null),
    RESULT_ANNALS_QUIZ(R.string.app_deeplink_annals_quiz_path_string_format,R.string.sharingScreen_shareAnnalsQuizResults_text, "annal_quiz_result"),
    APPLICATION(R.string.app_deeplink_application_path_string_format,R.string.sharingScreen_shareApplication_text, "application"),
    JOB_TESTS(R.string.app_deeplink_jobs_path_string_format,R.string.sharingScreen_jobTest_text, "jobtest"),
    /**
     * JOB_TESTS and JOB_TESTS_FAILED share path and analytics value; only the share text tells
     * them apart.
     */
    JOB_TESTS_FAILED(R.string.app_deeplink_jobs_path_string_format,R.string.sharingScreen_jobTestFailed_text, "jobtest"),
    /**
     * Logged as "application", the same analytics value as APPLICATION.
     */
    TRAINING_PLANNING(R.string.app_deeplink_trainingPlanning_path,R.string.sharingScreen_trainingPlanning_text, "application"),
    EVENT(R.string.app_deeplink_event_path_string_format,R.string.sharingScreen_shareEvent_text, "event_subscription"),
    /**
     * Same path and analytics value as EVENT, with its own share text.
     */
    EVENT_NO_SPONSOR_INFO(R.string.app_deeplink_event_path_string_format,R.string.sharingScreen_shareEventNoSponsorInfo_text, "event_subscription"),
    /**
     * Same path and share text as APPLICATION, so only the analytics value tells the two apart.
     */
    APPLICATION_FROM_DISCIPLINE(R.string.app_deeplink_application_path_string_format,R.string.sharingScreen_shareApplication_text, "app_home");

    @StringRes
    private final int deeplinkPathStringFormResId;
    @StringRes
    private final int sharingTextResId;
    /**
     * May be null; see the quiz-of-day and custom quiz result constants.
     */
    private final String analyticsValue;

    SharingType(@StringRes int deeplinkPathStringFormResId, @StringRes int sharingTextResId, String analyticsValue){
        this.deeplinkPathStringFormResId = deeplinkPathStringFormResId;
        this.sharingTextResId = sharingTextResId;
        this.analyticsValue = analyticsValue;
    }

    public int getDeeplinkPathStringFormResId() {
        return deeplinkPathStringFormResId;
    }

    public int getSharingTextResId() {
        return sharingTextResId;
    }

    public String getAnalyticsValue() {
        return analyticsValue;
    }
}
