/*
 * Holds the string keys and values used to build analytics event parameters and user properties,
 * plus two enums that map study content types and contact methods to their reported strings. Some
 * constants are public and others package-private, so the package-private ones are only reachable
 * from classes in this analytics package. Several values repeat the same text under different
 * names, such as "course" and "quiz", and each copy must be edited on its own.
 */
package com.jaldevan.balthazar.android.core.datasources.analytics;

public class AnalyticsConstants {

	/**
	 * The private constructor keeps this constants holder from being instantiated.
	 */
	private AnalyticsConstants() {
	}

	public static final String ACTION_TYPE = "action_type";
	
	// Screen changes
	public static final String SCREEN_VIEW_EVENT = "screenView";
	public static final String SCREEN_VIEW_SCREEN_NAME = "screenName";
	
	public static final String SCHOOL_NAME = "school_name";
	public static final String SCHOOL_DOMAIN = "school_domain";
	public static final String STUDY_TYPE = "study_type";
	public static final String STUDY_FIELD = "study_field";
	public static final String STUDY_CHAPTER = "study_field_study_chapter";
    public static final String STUDY_FIELD_ANNAL_NAME = "study_field_annal_name";
	public static final String STUDY_RESULT = "study_chapter_result";
	public static final String SCHOOL_COUNT = "schools_count";

	/**
	 * Maps each kind of study content to its reported string through the public final
	 * analyticsValue field; COURSE reports "course" and ANNAL_QUIZ_RESULT reports
	 * "annal_quiz_result".
	 */
	public enum STUDY_CONTENT_TYPE {
		COURSE("course"),
		QUIZ("quiz"),
		QUIZ_RESULT("quiz_result"),
		ANNAL("annal"),
		ANNAL_QUIZ("annal_quiz"),
		ANNAL_QUIZ_RESULT("annal_quiz_result");

		public final String analyticsValue;

		STUDY_CONTENT_TYPE(String analyticsValue) {
			this.analyticsValue = analyticsValue;
		}
	}


	/**
	 * Reported contact channel names. FORM ("form") has no same-text counterpart among the partner
	 * contact actions in AnalyticsAction, unlike the other four.
	 */
	public enum CONTACT_METHOD {
		WHATSAPP("whatsapp"),
		MESSENGER("messenger"),
		BROCHURE("receiveBrochure"),
		CALL("beCalled"),
		FORM("form");

		public final String analyticsValue;

		CONTACT_METHOD(String analyticsValue) {
			this.analyticsValue = analyticsValue;
		}
	}

	// User properties
	public static final String USER_PROPERTY_EMAIL = "email";
	public static final String USER_PROPERTY_BIRTHDATE = "birthdate";
	public static final String USER_PROPERTY_MEMBER_ID = "memberId";
	public static final String USER_PROPERTY_APPSFLYER_UID = "appsflyerId";
	public static final String USER_PROPERTY_APPSFLYER_MEDIA_SOURCE = "mediaSource";
	public static final String USER_PROPERTY_APPSFLYER_CAMPAIGN = "campaign";
	
    public static final String EVENT_NAME = "event_name";

	public static final String ANNAL_NAME = "annal_name";
	
	/**
	 * Values for the kind of content shared. COURSE, QUIZ, ANNALS, ANNALS_QUIZ and
	 * ANNALS_QUIZ_RESULT hold the same text as the matching STUDY_CONTENT_TYPE values but are
	 * independent literals.
	 */
	public static final String SHARE_CONTENT_TYPE_COURSE = "course";
	public static final String SHARE_CONTENT_TYPE_QUIZ = "quiz";
	public static final String SHARE_CONTENT_TYPE_ANNALS = "annal";
	public static final String SHARE_CONTENT_TYPE_ANNALS_QUIZ = "annal_quiz";
	public static final String SHARE_CONTENT_TYPE_ANNALS_QUIZ_RESULT = "annal_quiz_result";
	public static final String SHARE_CONTENT_TYPE_TESTING = "testing";
	public static final String SHARE_CONTENT_TYPE_APPLICATION = "application";
	public static final String SHARE_CONTENT_TYPE_RESULT_QUIZ = "result_quiz";
	public static final String SHARE_CONTENT_TYPE_RESULT_EXAM = "result_exam";
	public static final String SHARE_CONTENT_TYPE_RESULT_TESTING = "result_testing";
	public static final String SHARE_CONTENT_TYPE_EXAM = "exam";
	
	public static final String SHARE_FROM_TYPE_HOME = "app_home";
	public static final String SHARE_FROM_JOBTEST = "jobtest";
	public static final String SHARE_FROM_EVENT = "event_subscription";
	public static final String SHARE_FROM_PLANNING = "planning";

	static final String APPOINTMENT_CALL_FREQUENCY = "call_frequency";

	static final String PLANNING_DAYS = "planning_days";
	static final String PLANNING_FREQUENCY = "planning_frequency";
	static final String PLANNING_TIME = "planning_time";

	public static final String LOGIN_METHOD_KEY = "login_method";
	public static final String LOGIN_SIGN_UP_METHOD_KEY = "sign_up_method";
	static final String VALIDATE_PROFILING_STEP_NAME = "profiling_name";

	/**
	 * DISPLAY_AD_FORMAT_QUIZ_VALUE is "quiz", the same text as SHARE_CONTENT_TYPE_QUIZ, but it is
	 * kept as a separate constant.
	 */
	public static final String DISPLAY_AD_FORMAT_BANNER_VALUE = "banner";
	public static final String DISPLAY_AD_FORMAT_INTERSTITIAL_VALUE = "interstitial";
	public static final String DISPLAY_AD_FORMAT_QUIZ_VALUE = "quiz";
	public static final String DISPLAY_AD_FORMAT_LIST_VALUE = "list";

	static final String AD_TYPE = "ad_type";
	static final String AD_TYPE_SCHOOL_NAME = "ad_type_school_name";
	static final String AD_URL = "url_name";

	static final String CLICK_CATALOG_APP_TITLE = "app_name";

	static final String SUSCRIBE_EVENT_TITLE = "calendar_event_title";
	static final String SUSCRIBE_EVENT_ID = "calendar_event_id";
	static final String SUSCRIBE_EVENT_URL = "calendar_event_url";

	/**
	 * Key for a notification's name; the text is "notification_name" though the constant says
	 * TITLE.
	 */
	static final String NOTIFICATION_TITLE = "notification_name";

	static final String JOB_TEST_NAME = "test_name";
}
