/*
 * Lists every user action the app can report as an analytics event, each constant carrying the
 * exact event name string to report. A caller picks a constant, passes it to
 * IAnalyticsManager.sendAction, and actionName() gives the reported name. Constants are grouped by
 * feature: sign-up and login, profiling, study content, quizzes, annals, podcasts and favorites,
 * sharing, planning, stats, schools and partner contact, events, ads, notifications and rating
 * dialogs. The strings mix camelCase and snake_case and are kept verbatim.
 */
package com.jaldevan.balthazar.android.core.datasources.analytics;

public enum AnalyticsAction {

	BEGIN("begin"),

    SIGN_UP("signUp"),
    LOGIN("logIn"),

    START_PROFILING("profilingStart"),
    VALIDATE_PROFILING_STEP("profilingStep"),
    SUBMIT_PROFILING("profilingSubmit"),

    SUCCESSFULLY_SUBMIT_PASSWORD_FORGOTTEN("passwordNew"),

    /**
     * The string is not derived from the constant name: VIEW_DISCIPLINE reports "startStudy".
     * Renaming a constant leaves the reported name alone, while editing a string changes the event
     * seen downstream.
     */
    VIEW_DISCIPLINE("startStudy"),
	VIEW_COURSE_DISCIPLINE("viewCourseField"),
	VIEW_COURSE_NAME("viewCourseName"),

    START_QUIZ_DISCIPLINE("startQuizType"),
    START_QUIZ_NAME("startQuizName"),

    FINISH_QUIZ_DISCIPLINE("finishQuizType"),
    FINISH_QUIZ_NAME("finishQuizName"),
    FINISH_QUIZ_RESULT("finishQuizResult"),

    RESET_QUIZ_DISCIPLINE("beginAgainQuestionsField"),
    RESET_QUIZ_NAME("beginAgainQuestionsName"),

    START_SECONDARY_QUIZ("moreQuestionsField"),
    POPIN_SECONDARY_QUIZ_LOCKED("moreQuestionsLocked"),
    POPIN_SECONDARY_QUIZ_RESET("beginAgainQuestionsPopin"),

    CHECK_COURSE_DISCIPLINE("checkCourseField"),
    CHECK_COURSE_NAME("checkCourseName"),

    ANNAL_DOWNLOAD_PDF("downloadAnnalPDF"),
    ANNAL_SHARE_PDF("shareAnnalPDF"),
    ANNAL_START_QUIZ_DISCIPLINE("startAnnalQuizType"),
    ANNAL_START_QUIZ_NAME("startAnnalQuizName"),
    ANNAL_FINISH_QUIZ_DISCIPLINE("finishAnnalQuizType"),
    ANNAL_FINISH_QUIZ_NAME("finishAnnalQuizName"),

    PLAY_PODCAST_COURSE_DISCIPLINE("playCourseField"),
    PLAY_PODCAST_COURSE_NAME("playCourseName"),
    ADD_FAVORITE_DISCIPLINE("addToFavoriteField"),
    ADD_FAVORITE_NAME("addToFavoriteName"),
    ADD_FAVORITE_TYPE("addToFavoriteType"),
    ADD_PODCAST_DISCIPLINE("addToPlaylistField"),
    ADD_PODCAST_NAME("addToPlaylistName"),
    PLAY_PODCASTS_PLAYLIST("playPlaylist"),

    SHARE_CONTENT_DISCIPLINE("shareContentField"),
    SHARE_CONTENT_NAME("shareContentName"),

    ANNAL_SHARE_CONTENT_DISCIPLINE("shareAnnalField"),
    ANNAL_SHARE_CONTENT_NAME("shareAnnalName"),

    SHARE_CONTENT_FROM("shareContentFrom"),
    SHARE_ACTION_FROM("shareActionFrom"),

    START_RANDOM_QUIZ_OF_THE_DAY("startQuizOftheDay"),

    START_QUIZ_PERSO("selectQuizPerso"),

    PLANNING_CONFIRM("confirmPlanning"),
    PLANNING_CONFIRM_DAYS("confirmPlanningdays"),
    PLANNING_CONFIRM_NUMBER_OF_DAYS("confirmPlanningfrequency"),
    PLANNING_CONFIRM_TIME("confirmPlanningtime"),

    VIEW_STATS_FROM_HOME("viewStatsFromHome"),
    VIEW_STATS_FROM_QUIZ("viewStatsFromQuiz"),
    STATS_MORE_INFO_CLICKED("statsMoreInfoClicked"),

    VIEW_SCHOOL("viewSchool"),
    DISCOVER_SCHOOLS("discoverSchools"),
    DISCOVER_DOMAIN_SCHOOL("selectDomainSchools"),

    RGPD_CONTACT_POPIN_CANCEL("rgpdRequalificationRefuse"),
    RGPD_CONTACT_POPIN_ACCEPT("rgpdRequalificationAccept"),
    RGPD_CONTACT_POPIN_ACCEPT_NETWORK_ERROR("rgpdRequalificationAcceptNetworkError"),

    SCHOOL_CONTACT_CONFIRMATION_CLOSE("schoolContactConfirmationClose"),
    SCHOOL_CONTACT_CONFIRMATION_EDIT_PROFILE("schoolContactConfirmationChange"),
    SCHOOL_CONTACT_CONFIRMATION_VALIDATE_EDIT_PROFILE("schoolContactConfirmationValidateChange"),

    /**
     * These four click names are the same text as the CALL, BROCHURE, MESSENGER and WHATSAPP
     * values of CONTACT_METHOD in AnalyticsConstants, but they are separate literals and do not
     * change together.
     */
    PARTNER_CONTACT_CLICK_CALL("beCalled"),
    PARTNER_CONTACT_CLICK_BROCHURE("receiveBrochure"),
    PARTNER_CONTACT_CLICK_MESSENGER("messenger"),
    PARTNER_CONTACT_CLICK_WHATSAPP("whatsapp"),
    PARTNER_CONTACT_LEAD_CALL("leadBeCalled"),
    PARTNER_CONTACT_LEAD_BROCHURE("leadBrochure"),
    PARTNER_CONTACT_LEAD_MESSENGER("leadMessenger"),
    PARTNER_CONTACT_LEAD_WHATSAPP("leadWhatsapp"),

    SCHOOL_BASKET_CLOSED("closeSchoolBasket"),
    SCHOOL_BASKET_CLICK_VALIDATE("submitSchoolBasket"),
    SCHOOL_BASKET_LEAD_CALLS("leadSubmitSchoolBasket"),

    APPOINTMENT_OPEN("openbeCalled"),
    APPOINTMENT_CONFIRM_CALL("confirmCall"),
    APPOINTMENT_CONFIRM_NUMBER_OF_DAYS("confirmCallFrequency"),

    PARTNER_EDIT_PROFILE_AFTER_RDPD_CONSENT("editmyprofile"),

    EVENT_ADD_TO_CALENDAR("addToCalendar"),
    EVENT_ADD_TO_CALENDAR_NAME("addToCalendarEventName"),
    /**
     * This is not the same event as SUSCRIBE_EVENT further down, which reports
     * "calendar_event_subscribed" rather than "subscribeEvent".
     */
    EVENT_SUBSCRIBE_CLICK("subscribeEvent"),
    EVENT_SUBSCRIBE_CLICK_NAME("subscribeEventName"),
    EVENT_SUBSCRIBE_LEAD("leadSubscribeEvent"),
    EVENT_SUBSCRIBE_LEAD_NAME("leadSubscribeEventName"),

    START_JOB_TEST("jobTest"),

    DISPLAY_AD("adDisplayed"),
    CLICK_AD("adClicked"),
    PARTNER_AD("partnerAd"),

    UPDATE_PROFILE("profileUpdated"),
    CLICK_CATALOG_APP("appCatalogClicked"),

    OPEN_PUSH_NOTIFICATION("notificationOpened"),

    SEND_LOCAL_NOTIFICATION("localNotificationSent"),
    OPEN_LOCAL_NOTIFICATION("localNotificationOpened"),

    SUSCRIBE_EVENT("calendar_event_subscribed"),

    SPONSOR_FORM("sponsorform"),

    RATING_DIALOG_DISPLAYED("notation_displayed"),
    RATING_DIALOG_ANSWERED("notation_enjoy"),
    RATING_DIALOG_POSITIVE_FEEDBACK_ANSWERED("notation_rating"),
    RATING_DIALOG_NEGATIVE_FEEDBACK_ANSWERED("notation_feedback"),

    // Tracking school contact
    SCHOOL_CONTACTED("school_contacted"),

    TUTORIAL_SWIPED("tutorial_swiped"),
    WELCOME_CARD_CLICKED("welcome_card_clicked"),

    SCHOOL_BASKET_SUBMITTED("school_basket_submitted"),
    /**
     * Declaration order sets ordinal() and values() order. Adding constants anywhere but the end
     * shifts the ordinals of the ones after them, though the reported strings stay the same.
     */
    SCHOOL_BASKET_CLICKED("school_basket_clicked");

    /**
     * Event name reported for this action, fixed per constant and set once by the constructor.
     */
    private final String actionName;

	/**
	 * Enum constructors run once per constant at class initialization, so each instance keeps the
	 * literal given in its declaration.
	 */
	AnalyticsAction(String actionName) {
        this.actionName = actionName;
	}

	/**
	 * Returns the reported event name, which differs from name(): for LOGIN, name() gives "LOGIN"
	 * while actionName() gives "logIn".
	 */
	public String actionName() {
		return actionName;
	}
}
