/*
 * Names each content call whose hash is stored and ties it to the fixed preferences key string
 * that sharedPrefsKey() returns.
 */
package com.jaldevan.balthazar.android.core.datasources.network.retrofit;

/**
 * Content calls whose last X-Json-MD5 is kept, each under its own shared preferences key.
 */
public enum DataCallType {
    CATEGORIES("categoriesJsonMd5"),
    POSTS("postsJsonMd5"),
    QUESTIONS("questionsJsonMd5"),
    QUIZZES("quizzesJsonMd5"),
    /**
     * SPONSORS and SPONSOR differ by one letter yet keep separate keys and separate stored hashes.
     */
    SPONSORS("sponsorsJsonMd5"),
    SPONSOR("sponsorJsonMd5"),
    MULTI_SPONSOR_INFO("multiSponsorInfoJsonMd5"),
    EVENTS("eventsJsonMd5"),
    APPS_CATALOG("appsCatalogJsonMd5"),
    LEVELS("levelsJsonMd5"),
    GOALS("goalsJsonMd5"),
    PODCAST("podcastJsonMd5"),
    FAVORITE("favoriteJsonMd5"),
    JOBS("jobsJsonMd5"),
    MEDIAS("mediasJsonMd5"),
    PROGRESSION("progressionJsonMd5"),
    PROFILING_FORM("profilingFormJsonMd5"),
    SPONSOR_FORMS("sponsorFormsJsonMd5");

    /**
     * Every constant has a distinct string; renaming one leaves the value already stored under the
     * old key unread.
     */
    private final String sharedPrefsKey;

    DataCallType(String sharedPrefsKey) {
        this.sharedPrefsKey = sharedPrefsKey;
    }

    public String sharedPrefsKey() {
        return sharedPrefsKey;
    }
}
