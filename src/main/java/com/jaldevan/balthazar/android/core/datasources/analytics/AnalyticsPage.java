/*
 * Names every screen the app reports as a page view, each constant holding a display-name pattern
 * in French. Patterns with %s slots need values filled in before use, and pageName() returns the
 * pattern untouched.
 */
package com.jaldevan.balthazar.android.core.datasources.analytics;

public enum AnalyticsPage {

    WELCOME("Welcome Screen"),
    SIGN_UP("Sign Up"),
    LOGIN("Login"),
    /**
     * Each %s is a positional String.format slot: formatting PROFILE_STEP with "2" gives
     * "Profiling Step 2", and ANNALS_SUBJECT with "A" and "B" gives "Sujet Annale A - B".
     */
    PROFILE_STEP("Profiling Step %s"),

    COURSE_AND_QUIZ("Home Matières"),
    COURSE_CHAPTERS_LIST("Chapitres Cours %s"),
    QUIZ_CHAPTERS_LIST("Chapitres Quiz  %s"),
    
    ANNALS_CHAPTERS_LIST("Chapitres Annales %s"),
    ANNALS_SUBJECT("Sujet Annale %s - %s"),
    ANNALS_CORRECTIONS("Corrigés Annale %s - %s"),
    ANNALS_QUIZ("Quiz Annale %s - %s"),
    
    COURSE("Cours %s - Mini-cours %s"),
    VIEW_QUIZ("Quiz %s"),
    CHALLENGE("Challenges"),

    RANDOM_QUIZ("Quiz du jour"),

    QUIZ_PERSO("Quiz personnalisé %s"),

    PLANNING("Planning de révision"),
   	FAVORIS("Favoris"),
    PODCAST("Playlist"),
    IN_PROGRESS("En cours"),

    STATS("Statistiques"),
    RESULTS("Résultats"),
    RESULTS_DETAILS("Résultats détail %s"),

    SCHOOL_BASKET("Panier d'école"),

    USER_LEVEL("Niveau"),

    PARTNER_LIST("Mes écoles"), // School discovery
    PARTNER_MORE_DOMAINS("Autres Domaines"), // School discovery filter
    PARTNER_DETAILS("Ecole %s"), // School details
    PARTNER_CONTACT("Contact école %s"), // Info
    PARTNER_CONTACT_APPOINTMENT("Etre appelé école %s"), // Call Appointment
    PARTNER_CONTENT("Formations école %s"), // Training offers
    PARTNER_SECONDARY_CONTENT("Vidéos école %s"), // Videothèque
    PARTNER_CONTACT_CONFIRMATION("Confirmation contact école"),
    PARTNER_EVENTS_LIST("Evénement école %s"),

    EVENT_LIST("Agenda"),
    /**
     * This pattern has two slots in a fixed order, the first after "Evénement" and the second
     * after "école", so values must be supplied in that order.
     */
    EVENT_DETAIL("Evénement %s école %s"),

	JOB_LIST("Tests métiers"), // Job test list
    JOB_DETAIL("Tests métiers %s"), // Job test details
	JOB_TEST_QUIZ("Quiz tests métiers %s"), // Job test steps

    SECONDARY_MENU("Menu Secondaire"), // Secondary menu
    USER_PROFILE("Mon Compte"), // Profil
    ABOUT("Support Nomad Education"),

    APPLICATION_CATALOG("Nos applications"),

    PLAY_GAMES("Game Service");

    /**
     * Raw pattern, possibly with %s slots; constants without slots, like WELCOME, can be reported
     * as they are.
     */
    private final String pageName;

    AnalyticsPage(String pageName) {
        this.pageName = pageName;
    }

    public String pageName() {
        return pageName;
    }

}
