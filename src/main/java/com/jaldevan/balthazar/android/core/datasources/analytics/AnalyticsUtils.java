/*
 * Turns user interactions in the app into analytics actions: each public static method fills one
 * or more string-keyed parameter maps and hands each to IAnalyticsManager.sendAction together with
 * an AnalyticsAction constant. Many methods send a pair of actions in a fixed order, first one
 * carrying only the discipline and then one carrying a "discipline-item" composite, so each
 * reported value stays at one level of detail. Titles are normalised through toSnakeCase before
 * they are reported. Some methods resolve a parent discipline or a sponsor through
 * IContentDatasource and skip the dependent actions when that lookup returns null. The class keeps
 * no state between calls, and a fresh map is built for nearly every send.
 */
package com.jaldevan.balthazar.android.core.datasources.analytics;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.LoginMethod;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.events.Event;
import com.jaldevan.balthazar.android.core.model.form.FormStep;
import com.jaldevan.balthazar.android.core.model.others.ApplicationDescription;
import com.jaldevan.balthazar.android.core.model.sponsors.Sponsor;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithLogo;
import com.jaldevan.balthazar.android.core.utils.comparators.DaysOfWeekCalendarComparator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AnalyticsUtils {

    /**
     * Parameter keys for the maps passed to sendAction. The study_field key carries a single
     * snake_cased discipline title and is shared by most content, quiz and annal actions.
     */
    private final static String PARAM_COURSE_CATEGORY_KEY = "study_field";
    private final static String PARAM_COURSE_TYPE_KEY = "study_type";
    /**
     * Its value is always "discipline-chapter", with both halves snake_cased and joined by a
     * hyphen, for example "biology-genetics".
     */
    private final static String PARAM_COURSE_COURSE_KEY = "study_field_study_chapter";
    /**
     * Its value is the snake_cased quiz title, a hyphen and the raw integer score, with no
     * discipline prefix.
     */
    private final static String PARAM_COURSE_COURSE_RESULT_KEY = "study_chapter_result";
    private final static String PARAM_SCHOOL_NAME = "school_name";
    private final static String PARAM_SCHOOL_DOMAIN = "school_domain";
    private final static String PARAM_EVENT_NAME = "event_name";
    private final static String PARAM_PROFILING_NAME = "profiling_name";
    private final static String PARAM_NOTIFICATION_NAME = "notification_name";
    private final static String PARAM_PLANNING_FREQUENCY = "planning_frequency";
    private final static String PARAM_PLANNING_DAYS = "planning_days";
    private final static String PARAM_PLANNING_TIME = "planning_time";
    private final static String PARAM_CALL_FREQUENCY = "call_frequency";
    private final static String PARAM_AD_TYPE = "ad_type";
    private final static String PARAM_AD_TYPE_SCHOOL = "ad_type_school_name";
    private final static String PARAM_APP_NAME = "app_name";
    private final static String PARAM_TEST_NAME = "test_name";
    private final static String PARAM_URL_NAME = "url_name";
    private final static String PARAM_ACTION_NAME = "action_type";
    private final static String PARAM_SCHOOLS_COUNT = "schools_count";
    /**
     * Used in place of the chapter key for annal actions; it carries the same "discipline-annal"
     * hyphenated shape.
     */
    private final static String PARAM_ANNAL_NAME = "study_field_annal_name";


    /**
     * The private constructor blocks instantiation, since every member is static.
     */
    private AnalyticsUtils(){}

    /**
     * Trims, turns each single space into an underscore and lowercases, so " Human  Biology "
     * becomes "human__biology", because runs of spaces are not collapsed. Locale.ENGLISH keeps
     * lowercasing independent of the device locale. A null string throws on trim, so every title
     * passed here must be non-null.
     */
    private static String toSnakeCase(String string){
        return string.trim().replaceAll(" ", "_").toLowerCase(Locale.ENGLISH);
    }

    /**
     * Actions with nothing to report pass null as the parameter map. Some later methods pass an
     * empty map instead.
     */
    public static void trackWelcomeSignupEvent(IAnalyticsManager analyticsManager){
        analyticsManager.sendAction(AnalyticsAction.BEGIN, null);
    }

    /**
     * The key is a literal rather than one of the constants above. loginMethod must be non-null
     * because analyticsValue() is called on it.
     */
    public static void trackLoginEvent(IAnalyticsManager analyticsManager, LoginMethod loginMethod){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put("login_method", loginMethod.analyticsValue());
        analyticsManager.sendAction(AnalyticsAction.LOGIN, analyticsParams);
    }

    public static void trackSuccessfullySubmitPasswordForgotten(IAnalyticsManager analyticsManager) {
        analyticsManager.sendAction(AnalyticsAction.SUCCESSFULLY_SUBMIT_PASSWORD_FORGOTTEN, null);
    }

    /**
     * Same shape as trackLoginEvent, but the method value goes under "sign_up_method" with the
     * SIGN_UP action.
     */
    public static void trackSignupEvent(IAnalyticsManager analyticsManager, LoginMethod loginMethod){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put("sign_up_method", loginMethod.analyticsValue());
        analyticsManager.sendAction(AnalyticsAction.SIGN_UP, analyticsParams);
    }

    /**
     * Takes a raw display name rather than a Category and snake_cases it itself, so the reported
     * value matches what the Category-based methods produce for the same title.
     */
    public static void trackOpenDisciplineEvent(IAnalyticsManager analyticsManager, String disciplineName){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_COURSE_CATEGORY_KEY, toSnakeCase(disciplineName));
        analyticsManager.sendAction(AnalyticsAction.VIEW_DISCIPLINE, analyticsParams);
    }

    /**
     * Sends two actions, each with a new map: VIEW_COURSE_DISCIPLINE with only the discipline,
     * then VIEW_COURSE_NAME with the composite. A discipline "Life Science" and a course "Cell
     * Cycle" report "life_science" and then "life_science-cell_cycle".
     */
    public static void trackViewCourseEvent(IAnalyticsManager analyticsManager, Category disciplineCategory, Category courseCategory){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_COURSE_CATEGORY_KEY, toSnakeCase(disciplineCategory.title()));
        analyticsManager.sendAction(AnalyticsAction.VIEW_COURSE_DISCIPLINE, analyticsParams);

        analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_COURSE_COURSE_KEY, toSnakeCase(disciplineCategory.title()) + "-" + toSnakeCase(courseCategory.title()));
        analyticsManager.sendAction(AnalyticsAction.VIEW_COURSE_NAME, analyticsParams);
    }

    /**
     * Same two-step discipline-then-composite pattern as trackViewCourseEvent, with the
     * CHECK_COURSE actions.
     */
    public static void trackCheckCourseEvent(IAnalyticsManager analyticsManager, Category disciplineCategory, Category courseCategory){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_COURSE_CATEGORY_KEY, toSnakeCase(disciplineCategory.title()));
        analyticsManager.sendAction(AnalyticsAction.CHECK_COURSE_DISCIPLINE, analyticsParams);

        analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_COURSE_COURSE_KEY, toSnakeCase(disciplineCategory.title()) + "-" + toSnakeCase(courseCategory.title()));
        analyticsManager.sendAction(AnalyticsAction.CHECK_COURSE_NAME, analyticsParams);
    }

    public static void trackRandomQuizEvent(IAnalyticsManager analyticsManager){
        analyticsManager.sendAction(AnalyticsAction.START_RANDOM_QUIZ_OF_THE_DAY, null);
    }

    public static void trackQuizPersoEvent(IAnalyticsManager analyticsManager, Category disciplineCategory){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_COURSE_CATEGORY_KEY, toSnakeCase(disciplineCategory.title()));
        analyticsManager.sendAction(AnalyticsAction.START_QUIZ_PERSO, analyticsParams);
    }

    /**
     * Reports a confirmed study planning as up to four actions in order: the bare confirmation,
     * the number of days, the joined weekday names and the time. The caller's list is sorted in
     * place, so its order changes after this call.
     */
    public static void trackPlanningConfirm(IAnalyticsManager analyticsManager, List<Calendar> days){
        // Sent before any inspection of the list, so it goes out even when no days were chosen.
        analyticsManager.sendAction(AnalyticsAction.PLANNING_CONFIRM, null);

        Map<String, String> analyticsParams = new HashMap<>();
        // An empty list still reports frequency "0"; only the day and time actions that follow are
        // skipped.
        analyticsParams.put(PARAM_PLANNING_FREQUENCY, String.valueOf(days.size()));
        analyticsManager.sendAction(AnalyticsAction.PLANNING_CONFIRM_NUMBER_OF_DAYS, analyticsParams);
        List<String> daysNames = new ArrayList<>();

        // Sort days list
        Collections.sort(days, new DaysOfWeekCalendarComparator());
        // Pattern "EEEE" gives the full weekday name in the device's default locale, so the
        // reported names are localised and not snake_cased, unlike the titles elsewhere in this
        // class.
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());

        // Guards days.get(0) below. With an empty list only the confirmation and the zero
        // frequency are sent.
        if(!days.isEmpty()){
            // Names follow the comparator's order, so days chosen as Thursday then Monday could be
            // reported as "Monday-Thursday" in an English locale, depending on that comparator.
            for (Calendar cal : days){
                daysNames.add(dayFormat.format(cal.getTime()).trim());
            }
            analyticsParams = new HashMap<>();
            analyticsParams.put(PARAM_PLANNING_DAYS, TextUtils.join("-",daysNames));
            analyticsManager.sendAction(AnalyticsAction.PLANNING_CONFIRM_DAYS, analyticsParams);

            // The time is taken from the first day after sorting; the hour and minute of the other
            // entries are not reported.
            Calendar time = days.get(0);
            analyticsParams = new HashMap<>();
            // Two-digit 24-hour hour and minute joined by an underscore, so 8:05 pm becomes
            // "20_05".
            analyticsParams.put(PARAM_PLANNING_TIME, String.format("%02d_%02d",
                    time.get(Calendar.HOUR_OF_DAY),
                    time.get(Calendar.MINUTE)));
            analyticsManager.sendAction(AnalyticsAction.PLANNING_CONFIRM_TIME, analyticsParams);
        }
    }

    /**
     * The school name is reported as given, without snake_casing.
     */
    public static void trackOpenApppointment(IAnalyticsManager analyticsManager, String schoolName){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_SCHOOL_NAME, schoolName);
        analyticsManager.sendAction(AnalyticsAction.APPOINTMENT_OPEN, analyticsParams);
    }

    /**
     * Sends the school name, then the number of proposed dates as a decimal string, each in its
     * own map and action.
     */
    public static void trackConfirmCall(IAnalyticsManager analyticsManager, String schoolName, int datesCount){

        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_SCHOOL_NAME, schoolName);
        analyticsManager.sendAction(AnalyticsAction.APPOINTMENT_CONFIRM_CALL, analyticsParams);

        analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_CALL_FREQUENCY, String.valueOf(datesCount));
        analyticsManager.sendAction(AnalyticsAction.APPOINTMENT_CONFIRM_NUMBER_OF_DAYS, analyticsParams);
    }

    /**
     * Discipline-only action first, then the "discipline-quiz" composite under the chapter key.
     */
    public static void trackStartQuizEvent(IAnalyticsManager analyticsManager, Category disciplineCategory, Category quizCategory){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_COURSE_CATEGORY_KEY, toSnakeCase(disciplineCategory.title()));
        analyticsManager.sendAction(AnalyticsAction.START_QUIZ_DISCIPLINE, analyticsParams);

        analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_COURSE_COURSE_KEY, toSnakeCase(disciplineCategory.title()) + "-" + toSnakeCase(quizCategory.title()));
        analyticsManager.sendAction(AnalyticsAction.START_QUIZ_NAME, analyticsParams);
    }

    /**
     * Same pair as trackStartQuizEvent with the FINISH_QUIZ actions; trackFinishQuizResult reports
     * the score separately.
     */
    public static void trackFinishQuizEvent(IAnalyticsManager analyticsManager, Category disciplineCategory, Category quizCategory){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_COURSE_CATEGORY_KEY, toSnakeCase(disciplineCategory.title()));
        analyticsManager.sendAction(AnalyticsAction.FINISH_QUIZ_DISCIPLINE, analyticsParams);

        analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_COURSE_COURSE_KEY, toSnakeCase(disciplineCategory.title()) + "-" + toSnakeCase(quizCategory.title()));
        analyticsManager.sendAction(AnalyticsAction.FINISH_QUIZ_NAME, analyticsParams);
    }

    /**
     * A quiz titled "Cell Cycle" with score 7 reports "cell_cycle-7". The score is appended as an
     * int, so a negative score would show its minus sign after the hyphen.
     */
    public static void trackFinishQuizResult(IAnalyticsManager analyticsManager, Category quizCategory, int score){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_COURSE_COURSE_RESULT_KEY, toSnakeCase(quizCategory.title()) + "-" + score);
        analyticsManager.sendAction(AnalyticsAction.FINISH_QUIZ_RESULT, analyticsParams);
    }

    /**
     * Same discipline-then-composite pair with the RESET_QUIZ actions.
     */
    public static void trackResetQuizEvent(IAnalyticsManager analyticsManager, Category disciplineCategory, Category quizCategory){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_COURSE_CATEGORY_KEY, toSnakeCase(disciplineCategory.title()));
        analyticsManager.sendAction(AnalyticsAction.RESET_QUIZ_DISCIPLINE, analyticsParams);

        analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_COURSE_COURSE_KEY, toSnakeCase(disciplineCategory.title()) + "-" + toSnakeCase(quizCategory.title()));
        analyticsManager.sendAction(AnalyticsAction.RESET_QUIZ_NAME, analyticsParams);
    }

    /**
     * Unlike the quiz methods, the discipline here is looked up from the content category through
     * the datasource. If no parent discipline is found, the two discipline actions are skipped but
     * ADD_FAVORITE_TYPE is still sent.
     */
    public static void trackFavoritesAddedEvent(IAnalyticsManager analyticsManager, IContentDatasource contentDatasource, Category quizCategory, AnalyticsConstants.STUDY_CONTENT_TYPE type){
        Map<String, String> analyticsParams = new HashMap<>();
        sendActionForDisciplineAndChapter(analyticsManager, contentDatasource, quizCategory, AnalyticsAction.ADD_FAVORITE_DISCIPLINE, AnalyticsAction.ADD_FAVORITE_NAME, analyticsParams);

        analyticsParams = new HashMap<>();
        // analyticsValue is a field of the content-type constant; type must be non-null.
        analyticsParams.put(PARAM_COURSE_TYPE_KEY, type.analyticsValue);
        analyticsManager.sendAction(AnalyticsAction.ADD_FAVORITE_TYPE, analyticsParams);
    }

    /**
     * Sends only the discipline and composite pair, and sends nothing at all when the datasource
     * finds no parent discipline.
     */
    public static void trackPodcastPlayedEvent(IAnalyticsManager analyticsManager, IContentDatasource contentDatasource, Category courseCategory){
        Map<String, String> analyticsParams = new HashMap<>();
        sendActionForDisciplineAndChapter(analyticsManager, contentDatasource, courseCategory, AnalyticsAction.PLAY_PODCAST_COURSE_DISCIPLINE, AnalyticsAction.PLAY_PODCAST_COURSE_NAME, analyticsParams);
    }

    /**
     * Same as trackPodcastPlayedEvent with the ADD_PODCAST actions.
     */
    public static void trackPodcastAddedEvent(IAnalyticsManager analyticsManager, IContentDatasource contentDatasource, Category courseCategory){
        Map<String, String> analyticsParams = new HashMap<>();
        sendActionForDisciplineAndChapter(analyticsManager, contentDatasource, courseCategory, AnalyticsAction.ADD_PODCAST_DISCIPLINE, AnalyticsAction.ADD_PODCAST_NAME, analyticsParams);
    }

    public static void trackPlaylistPlayed(IAnalyticsManager analyticsManager) {
        analyticsManager.sendAction(AnalyticsAction.PLAY_PODCASTS_PLAYLIST, null);
    }

    /**
     * Single action whose value uses the annal key with the "discipline-annal" composite; no
     * discipline-only action is sent.
     */
    public static void trackDonwloadAnnalPDF(IAnalyticsManager analyticsManager, Category disciplineCategory, Category annalCategory) {
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_ANNAL_NAME, toSnakeCase(disciplineCategory.title()) + "-" + toSnakeCase(annalCategory.title()));
        analyticsManager.sendAction(AnalyticsAction.ANNAL_DOWNLOAD_PDF, analyticsParams);
    }

    /**
     * Same payload as trackDonwloadAnnalPDF, reported under the share action.
     */
    public static void trackShareAnnalPDF(IAnalyticsManager analyticsManager, Category disciplineCategory, Category annalCategory) {
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_ANNAL_NAME, toSnakeCase(disciplineCategory.title()) + "-" + toSnakeCase(annalCategory.title()));
        analyticsManager.sendAction(AnalyticsAction.ANNAL_SHARE_PDF, analyticsParams);
    }

    /**
     * Mirrors the quiz pair, except that the second map uses the annal key instead of the chapter
     * key.
     */
    public static void trackStartAnnalQuizEvent(IAnalyticsManager analyticsManager, Category disciplineCategory, Category annalCategory) {
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_COURSE_CATEGORY_KEY, toSnakeCase(disciplineCategory.title()));
        analyticsManager.sendAction(AnalyticsAction.ANNAL_START_QUIZ_DISCIPLINE, analyticsParams);

        analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_ANNAL_NAME, toSnakeCase(disciplineCategory.title()) + "-" + toSnakeCase(annalCategory.title()));
        analyticsManager.sendAction(AnalyticsAction.ANNAL_START_QUIZ_NAME, analyticsParams);
    }

    /**
     * Same as trackStartAnnalQuizEvent with the finish actions.
     */
    public static void trackFinishAnnalQuizEvent(IAnalyticsManager analyticsManager, Category disciplineCategory, Category annalCategory) {
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_COURSE_CATEGORY_KEY, toSnakeCase(disciplineCategory.title()));
        analyticsManager.sendAction(AnalyticsAction.ANNAL_FINISH_QUIZ_DISCIPLINE, analyticsParams);

        analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_ANNAL_NAME, toSnakeCase(disciplineCategory.title()) + "-" + toSnakeCase(annalCategory.title()));
        analyticsManager.sendAction(AnalyticsAction.ANNAL_FINISH_QUIZ_NAME, analyticsParams);
    }

    /**
     * The three secondary-quiz methods each send one action carrying only the snake_cased
     * discipline.
     */
    public static void trackClickSecondaryQuiz(IAnalyticsManager analyticsManager, Category disciplineCategory) {
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_COURSE_CATEGORY_KEY, toSnakeCase(disciplineCategory.title()));
        analyticsManager.sendAction(AnalyticsAction.START_SECONDARY_QUIZ, analyticsParams);
    }

    public static void trackPopinSecondaryQuizLocked(IAnalyticsManager analyticsManager, Category disciplineCategory) {
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_COURSE_CATEGORY_KEY, toSnakeCase(disciplineCategory.title()));
        analyticsManager.sendAction(AnalyticsAction.POPIN_SECONDARY_QUIZ_LOCKED, analyticsParams);
    }

    public static void trackPopinSecondaryQuizLockedRetry(IAnalyticsManager analyticsManager, Category disciplineCategory) {
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_COURSE_CATEGORY_KEY, toSnakeCase(disciplineCategory.title()));
        analyticsManager.sendAction(AnalyticsAction.POPIN_SECONDARY_QUIZ_RESET, analyticsParams);
    }

    /**
     * The category is optional; the content type is not, since SHARE_CONTENT_FROM is always sent
     * last.
     */
    public static void trackShareContentEvent(IAnalyticsManager analyticsManager, IContentDatasource contentDatasource, Category category, AnalyticsConstants.STUDY_CONTENT_TYPE type){
        Map<String, String> analyticsParams = new HashMap<>();

        // A null category skips the datasource lookup entirely, which would otherwise be handed a
        // null category.
        if(category != null){
            sendActionForDisciplineAndChapter(analyticsManager, contentDatasource, category, AnalyticsAction.SHARE_CONTENT_DISCIPLINE, AnalyticsAction.SHARE_CONTENT_NAME, analyticsParams);
        }

        analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_COURSE_TYPE_KEY, type.analyticsValue);
        analyticsManager.sendAction(AnalyticsAction.SHARE_CONTENT_FROM, analyticsParams);
    }

    /**
     * Parallels trackShareContentEvent, but resolves the discipline itself so that it can report
     * under the annal-specific actions and key.
     */
    public static void trackShareAnnalContentEvent(IAnalyticsManager analyticsManager, IContentDatasource contentDatasource, Category annalCategory, AnalyticsConstants.STUDY_CONTENT_TYPE type) {
        Map<String, String> analyticsParams = new HashMap<>();

        if (annalCategory != null) {
            // Uses the course-and-quiz parent lookup rather than getParentDiscipline, which the
            // shared helper uses.
            Category disciplineCategory = contentDatasource.getParentDisciplineOfCourseAndQuiz(annalCategory);

            if (disciplineCategory != null) {
                // Same discipline-then-composite order as the helper, written out here so the
                // second map can use the annal key.
                analyticsParams.put(PARAM_COURSE_CATEGORY_KEY, toSnakeCase(disciplineCategory.title()));
                analyticsManager.sendAction(AnalyticsAction.ANNAL_SHARE_CONTENT_DISCIPLINE, analyticsParams);

                analyticsParams = new HashMap<>();
                analyticsParams.put(PARAM_ANNAL_NAME, toSnakeCase(disciplineCategory.title()) + "-" + toSnakeCase(annalCategory.title()));
                analyticsManager.sendAction(AnalyticsAction.ANNAL_SHARE_CONTENT_NAME, analyticsParams);
            }
        }

        // Reported whether or not the annal or its discipline was found, and under the same action
        // that trackShareContentEvent uses.
        analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_COURSE_TYPE_KEY, type.analyticsValue);
        analyticsManager.sendAction(AnalyticsAction.SHARE_CONTENT_FROM, analyticsParams);
    }

    /**
     * actionType is reported verbatim.
     */
    public static void trackShareActionFrom(IAnalyticsManager analyticsManager, String actionType){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_ACTION_NAME, actionType);
        analyticsManager.sendAction(AnalyticsAction.SHARE_ACTION_FROM, analyticsParams);
    }

    public static void trackDiscoverSchools(IAnalyticsManager analyticsManager){
        analyticsManager.sendAction(AnalyticsAction.DISCOVER_SCHOOLS, null);
    }

    /**
     * The domain name is reported as given, without snake_casing.
     */
    public static void trackDiscoverSchoolDomain(IAnalyticsManager analyticsManager, String domainName){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_SCHOOL_DOMAIN, domainName);
        analyticsManager.sendAction(AnalyticsAction.DISCOVER_DOMAIN_SCHOOL, analyticsParams);
    }

    public static void trackEditProfileAfterRGPDConsent(IAnalyticsManager analyticsManager){
        analyticsManager.sendAction(AnalyticsAction.PARTNER_EDIT_PROFILE_AFTER_RDPD_CONSENT, null);
    }

    /**
     * Two separate actions: the school name, then the event title, both raw.
     */
    public static void trackAddEventCalendarEvent(IAnalyticsManager analyticsManager, String schoolName, String eventTitle){

        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_SCHOOL_NAME, schoolName);
        analyticsManager.sendAction(AnalyticsAction.EVENT_ADD_TO_CALENDAR, analyticsParams);

        analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_EVENT_NAME, eventTitle);
        analyticsManager.sendAction(AnalyticsAction.EVENT_ADD_TO_CALENDAR_NAME, analyticsParams);
    }

    /**
     * The sponsor is optional and its action is skipped when null; the event is required because
     * its title is always read.
     */
    public static void trackLeadSubscribeEventEvent(IAnalyticsManager analyticsManager, Sponsor sponsor, Event event){
        Map<String, String> analyticsParams = new HashMap<>();

        if(sponsor != null){
            // The sponsor title is reported raw here, whereas the ad methods snake_case it.
            analyticsParams.put(PARAM_SCHOOL_NAME, sponsor.title());
            analyticsManager.sendAction(AnalyticsAction.EVENT_SUBSCRIBE_LEAD, analyticsParams);
        }

        analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_EVENT_NAME, event.title());
        analyticsManager.sendAction(AnalyticsAction.EVENT_SUBSCRIBE_LEAD_NAME, analyticsParams);
    }

    /**
     * Same structure as trackLeadSubscribeEventEvent with the click actions.
     */
    public static void trackClickSubscribeEventEvent(IAnalyticsManager analyticsManager, Sponsor sponsor, Event event){

        Map<String, String> analyticsParams = new HashMap<>();
        if(sponsor != null){
            analyticsParams.put(PARAM_SCHOOL_NAME, sponsor.title());
            analyticsManager.sendAction(AnalyticsAction.EVENT_SUBSCRIBE_CLICK, analyticsParams);
        }

        analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_EVENT_NAME, event.title());
        analyticsManager.sendAction(AnalyticsAction.EVENT_SUBSCRIBE_CLICK_NAME, analyticsParams);
    }

    public static void trackViewSchoolEvent(IAnalyticsManager analyticsManager, String schoolName){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_SCHOOL_NAME, schoolName);
        analyticsManager.sendAction(AnalyticsAction.VIEW_SCHOOL, analyticsParams);
    }

    /**
     * One map with the school name is built, and the contact method only selects which action
     * receives it. contactMethod must be non-null because switching on a null enum throws.
     */
    public static void trackSchoolContactClickEvent(IAnalyticsManager analyticsManager, String schoolName, @NonNull AnalyticsConstants.CONTACT_METHOD contactMethod){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_SCHOOL_NAME, schoolName);
        switch(contactMethod){
            case CALL:
                analyticsManager.sendAction(AnalyticsAction.PARTNER_CONTACT_CLICK_CALL, analyticsParams);
                break;
            case BROCHURE:
                analyticsManager.sendAction(AnalyticsAction.PARTNER_CONTACT_CLICK_BROCHURE, analyticsParams);
                break;
            case MESSENGER:
                analyticsManager.sendAction(AnalyticsAction.PARTNER_CONTACT_CLICK_MESSENGER, analyticsParams);
                break;
            case WHATSAPP:
                analyticsManager.sendAction(AnalyticsAction.PARTNER_CONTACT_CLICK_WHATSAPP, analyticsParams);
                break;
        }
    }


    /**
     * Same mapping as trackSchoolContactClickEvent, sending to the lead actions instead of the
     * click actions.
     */
    public static void trackSchoolContactLeadEvent(IAnalyticsManager analyticsManager, String schoolName, @NonNull AnalyticsConstants.CONTACT_METHOD contactMethod){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_SCHOOL_NAME, schoolName);
        switch(contactMethod){
            case CALL:
                analyticsManager.sendAction(AnalyticsAction.PARTNER_CONTACT_LEAD_CALL, analyticsParams);
                break;
            case BROCHURE:
                analyticsManager.sendAction(AnalyticsAction.PARTNER_CONTACT_LEAD_BROCHURE, analyticsParams);
                break;
            case MESSENGER:
                analyticsManager.sendAction(AnalyticsAction.PARTNER_CONTACT_LEAD_MESSENGER, analyticsParams);
                break;
            case WHATSAPP:
                analyticsManager.sendAction(AnalyticsAction.PARTNER_CONTACT_LEAD_WHATSAPP, analyticsParams);
                break;
        }
    }

    /**
     * These confirmation actions send an empty map rather than null.
     */
    public static void trackSchoolContactConfirmationClosedEvent(IAnalyticsManager analyticsManager){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsManager.sendAction(AnalyticsAction.SCHOOL_CONTACT_CONFIRMATION_CLOSE, analyticsParams);
    }

    public static void trackSchoolContactConfirmationEditClickedEvent(IAnalyticsManager analyticsManager){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsManager.sendAction(AnalyticsAction.SCHOOL_CONTACT_CONFIRMATION_EDIT_PROFILE, analyticsParams);
    }

    public static void trackSchoolContactConfirmationEditProfileValidateEvent(IAnalyticsManager analyticsManager){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsManager.sendAction(AnalyticsAction.SCHOOL_CONTACT_CONFIRMATION_VALIDATE_EDIT_PROFILE, analyticsParams);
    }

    public static void trackRGPDPopinSchoolContactAccept(IAnalyticsManager analyticsManager){
        analyticsManager.sendAction(AnalyticsAction.RGPD_CONTACT_POPIN_ACCEPT, null);
    }

    public static void trackRGPDPopinSchoolContactAcceptFailedWithNetworkError(IAnalyticsManager analyticsManager){
        analyticsManager.sendAction(AnalyticsAction.RGPD_CONTACT_POPIN_ACCEPT_NETWORK_ERROR, null);
    }

    public static void trackRGPDPopinSchoolContactRefuse(IAnalyticsManager analyticsManager){
        analyticsManager.sendAction(AnalyticsAction.RGPD_CONTACT_POPIN_CANCEL, null);
    }

    public static void trackSchoolBasketClosed(IAnalyticsManager analyticsManager){
        analyticsManager.sendAction(AnalyticsAction.SCHOOL_BASKET_CLOSED, null);
    }

    /**
     * The count is sent as a decimal string, so 3 schools reports "3".
     */
    public static void trackSchoolBasketClickValidate(IAnalyticsManager analyticsManager, int schoolsCount){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_SCHOOLS_COUNT, String.valueOf(schoolsCount));
        analyticsManager.sendAction(AnalyticsAction.SCHOOL_BASKET_CLICK_VALIDATE, analyticsParams);
    }

    /**
     * Same payload as trackSchoolBasketClickValidate under the lead-calls action.
     */
    public static void trackSchoolBasketLeadValidate(IAnalyticsManager analyticsManager, int schoolsCount){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_SCHOOLS_COUNT, String.valueOf(schoolsCount));
        analyticsManager.sendAction(AnalyticsAction.SCHOOL_BASKET_LEAD_CALLS, analyticsParams);
    }
    /**
     * DISPLAY_AD is sent once with the ad format, then a second time when the sponsor resolves, so
     * one display can yield two DISPLAY_AD actions with different keys.
     */
    public static void trackAdDisplayedEvent(IAnalyticsManager analyticsManager, IContentDatasource contentDatasource, String adFormat
                                             , String sponsorId){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_AD_TYPE, adFormat);

        analyticsManager.sendAction(AnalyticsAction.DISPLAY_AD, analyticsParams);

        // The id is resolved through the datasource, and both the wrapper and its inner sponsor
        // must be present before the second action is sent.
        if(sponsorId != null){
            SponsorWithLogo sponsorWithLogo = contentDatasource.getSponsor(sponsorId);
            if(sponsorWithLogo != null && sponsorWithLogo.sponsor() != null){
                analyticsParams = new HashMap<>();
                // The format stays as given and only the sponsor title is snake_cased, so "banner"
                // with sponsor "North Campus" gives "banner-north_campus".
                analyticsParams.put(PARAM_AD_TYPE_SCHOOL, adFormat + "-" + toSnakeCase(sponsorWithLogo.sponsor().title()));
                analyticsManager.sendAction(AnalyticsAction.DISPLAY_AD, analyticsParams);
            }
        }
    }

    /**
     * Same two-step pattern as trackAdDisplayedEvent, but the sponsor object is passed in
     * directly, so no datasource lookup is made.
     */
    public static void trackAdClickedEvent(IAnalyticsManager analyticsManager, IContentDatasource contentDatasource, String adFormat
                                           , Sponsor sponsor){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_AD_TYPE, adFormat);

        analyticsManager.sendAction(AnalyticsAction.CLICK_AD, analyticsParams);

        if(sponsor != null){
            analyticsParams = new HashMap<>();
            analyticsParams.put(PARAM_AD_TYPE_SCHOOL, adFormat + "-" + toSnakeCase(sponsor.title()));
            analyticsManager.sendAction(AnalyticsAction.CLICK_AD, analyticsParams);
        }
    }


    /**
     * Reports the host segment of a redirect URL. Splitting on "/" turns a value made of a scheme,
     * "//", a host and a path into the scheme with its colon, an empty piece, then the host at
     * index 2.
     */
    public static void trackAdRedirectUrl(IAnalyticsManager analyticsManager, String url){
        String[] path =  url.split("/");
        // Fewer than three pieces means there is no host segment, and nothing is sent. url must be
        // non-null because split is called on it.
        if(path.length >= 3){
            Map<String, String> analyticsParams = new HashMap<>();
            // The "url-" prefix is joined to the host without snake_casing.
            analyticsParams.put(PARAM_URL_NAME, "url-"+path[2]);
            analyticsManager.sendAction(AnalyticsAction.PARTNER_AD, analyticsParams);
        }
    }

    /**
     * The catalog app title is reported raw; the description must be non-null.
     */
    public static void trackClickCatalogAppEvent(IAnalyticsManager analyticsManager, @NonNull ApplicationDescription applicationDescription){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_APP_NAME, applicationDescription.title());
        analyticsManager.sendAction(AnalyticsAction.CLICK_CATALOG_APP, analyticsParams);
    }

    /**
     * The profiling step is reported by FormStep.name(), unchanged.
     */
    public static void trackValidateProfilingStep(IAnalyticsManager analyticsManager, @NonNull FormStep formStep){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_PROFILING_NAME, formStep.name());
        analyticsManager.sendAction(AnalyticsAction.VALIDATE_PROFILING_STEP, analyticsParams);
    }

    public static void trackStartProfiling(IAnalyticsManager analyticsManager){
        analyticsManager.sendAction(AnalyticsAction.START_PROFILING, null);
    }

    public static void trackSubmitProfiling(IAnalyticsManager analyticsManager){
        analyticsManager.sendAction(AnalyticsAction.SUBMIT_PROFILING, null);
    }

    /**
     * The notification title is reported as given.
     */
    public static void trackOpenPushNotification(IAnalyticsManager analyticsManager, String notificationTitle){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_NOTIFICATION_NAME, notificationTitle);
        analyticsManager.sendAction(AnalyticsAction.OPEN_PUSH_NOTIFICATION, analyticsParams);
    }

    /**
     * Local notification open and send actions carry an empty map, not null.
     */
    public static void trackOpenLocalNotification(IAnalyticsManager analyticsManager){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsManager.sendAction(AnalyticsAction.OPEN_LOCAL_NOTIFICATION, analyticsParams);
    }

    public static void trackSendLocalNotification(IAnalyticsManager analyticsManager){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsManager.sendAction(AnalyticsAction.SEND_LOCAL_NOTIFICATION, analyticsParams);
    }

    public static void trackUpdateProfile(IAnalyticsManager analyticsManager){
        analyticsManager.sendAction(AnalyticsAction.UPDATE_PROFILE, null);
    }

    /**
     * The job name goes under the test-name key, unchanged.
     */
    public static void trackJobTestStart(IAnalyticsManager analyticsManager, String jobName){
        Map<String, String> analyticsParams = new HashMap<>();
        analyticsParams.put(PARAM_TEST_NAME, jobName);
        analyticsManager.sendAction(AnalyticsAction.START_JOB_TEST, analyticsParams);
    }

    public static void trackTutorialSwiped(IAnalyticsManager analyticsManager, int index){

    }

    /**
     * The three stats actions carry no parameters.
     */
    public static void trackViewStatsFromHomeEvent(IAnalyticsManager analyticsManager) {
        analyticsManager.sendAction(AnalyticsAction.VIEW_STATS_FROM_HOME, null);
    }

    public static void trackViewStatsFromQuizEvent(IAnalyticsManager analyticsManager) {
        analyticsManager.sendAction(AnalyticsAction.VIEW_STATS_FROM_QUIZ, null);
    }

    public static void trackClickStatsMoreInfo(IAnalyticsManager analyticsManager) {
        analyticsManager.sendAction(AnalyticsAction.STATS_MORE_INFO_CLICKED, null);
    }

    /**
     * Shared by the favorite, podcast and share methods. It resolves the parent discipline of a
     * content category and sends the discipline action, then the composite action. The caller's
     * map is filled in and sent for the first action, so callers pass an empty map.
     */
    private static void sendActionForDisciplineAndChapter(IAnalyticsManager analyticsManager, IContentDatasource contentDatasource,
                                                          Category contentCategory,
                                                          AnalyticsAction actionDiscipline,
                                                          AnalyticsAction actionContent,
                                                          Map<String, String> analyticsParams){
        // A null result skips both actions with no error, so callers cannot tell whether anything
        // was sent.
        Category disciplineCategory = contentDatasource.getParentDiscipline(contentCategory);
        if(disciplineCategory != null){
            analyticsParams.put(PARAM_COURSE_CATEGORY_KEY, toSnakeCase(disciplineCategory.title()));
            analyticsManager.sendAction(actionDiscipline, analyticsParams);

            // A new map is needed so the second action does not also carry the discipline key set
            // above.
            analyticsParams = new HashMap<>();
            analyticsParams.put(PARAM_COURSE_COURSE_KEY, toSnakeCase(disciplineCategory.title()) + "-" + toSnakeCase(contentCategory.title()));
            analyticsManager.sendAction(actionContent, analyticsParams);
        }
    }


}
