/*
 * Drives the home screen's in-progress list. loadData shows the progress bar and asks the content
 * datasource for in-progress study content; the callback hands the result back, and the presenter
 * builds a mixed item list from it: local cards (welcome, sponsors, profile), category headers and
 * one item per content entry. Preference flags decide which local cards appear; opening or closing
 * a card clears its flag and reloads, so the rebuilt list leaves it out. Clicking an item opens a
 * course, quiz, annals, exam or testing screen, chosen by the category's content type.
 */
package com.jaldevan.balthazar.android.ui.main.home.inprogress;

import android.support.annotation.NonNull;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.jaldevan.balthazar.android.core.ads.AdsType;
import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.StudyContentCategory;
import com.jaldevan.balthazar.android.core.model.content.StudyContentInProgress;
import com.jaldevan.balthazar.android.core.model.content.StudyLocalContentInProgress;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;
import com.jaldevan.balthazar.android.utils.SponsorUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class HomeInProgressPresenter extends BasePresenter<HomeInProgressMvp.IView> implements HomeInProgressMvp.IPresenter {

    private final IContentDatasource contentDatasource;
    private final IAnalyticsManager analyticsManager;
    /**
     * Holds the three display flags that getStudyLocalContent reads and that the card click
     * handlers clear.
     */
    private final SharedPreferencesUtils preferences;

    HomeInProgressPresenter(IContentDatasource contentDatasource, IAnalyticsManager analyticsManager, SharedPreferencesUtils preferences) {
        this.contentDatasource = contentDatasource;
        this.analyticsManager = analyticsManager;
        this.preferences = preferences;
    }

    @Override
    public void loadData() {
        // Hides the list and shows the spinner first, because the result only arrives later
        // through the callback, which ends in onGetStudyContentInProgressListCompleted.
        view.hideContentList();
        view.displayProgressBar();

        // A new callback is built for each load; it keeps only a weak reference to this presenter.
        contentDatasource.getStudyContentInProgressList(new StudyContentInProgressListCallback(this));
    }

    @Override
    public void onInProgressItemClicked(HomeInProgressItem itemClicked) {
        // Each level is null-checked, and any null ignores the click. The menu item's category
        // supplies only the content type, while the screen is opened with the content's own
        // progression context category.
        if (itemClicked != null) {
            StudyContentCategory studyContentCategory = itemClicked.menuItemCategory();
            StudyContentInProgress studyContentInProgress = itemClicked.studyContent();

            if (studyContentInProgress != null && studyContentCategory != null) {
                Category menuItemCategory = studyContentCategory.category();
                Category contentCategory = studyContentInProgress.progressionContextCategory();
                if (menuItemCategory != null && contentCategory != null) {
                    ContentType contentType = menuItemCategory.contentType();
                    if (contentType != null) {
                        // Content types without a case here open no screen.
                        switch (contentType) {
                            case COURSE_AND_QUIZ:
                                // chapter type 1 is a course chapter
                                if (studyContentCategory.chapterType() == 1) {
                                    view.launchCourseScreen(contentCategory);
                                } else {
                                    view.launchQuizScreen(contentCategory);
                                }
                                break;
                            case ANNALS:
                                view.launchTrainingAnnalsScreen(contentCategory);
                                break;
                            case EXAM:
                                view.launchTrainingExamScreen(contentCategory);
                                break;
                            case TESTING:
                                view.launchTrainingTestingScreen(contentCategory);
                                break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onWelcomeItemClicked() {
        // The flag is cleared before reloading so that getStudyLocalContent leaves the welcome
        // card out of the rebuilt list.
        preferences.setDisplayWelcomeContent(false);
        loadData();
        view.selectSecondContentBottomTab();
    }

    @Override
    public void onSponsorsItemClicked() {
        // Clearing the flag hides the sponsors card for good, whether the user opens it or closes
        // it.
        preferences.setDisplaySponsorsContent(false);
        loadData();
        view.launchSponsorScreen();
    }

    @Override
    public void onSponsorsItemCloseClicked() {
        preferences.setDisplaySponsorsContent(false);
        loadData();
    }


    @Override
    public void onProfileItemClicked() {
        // Same pattern as the sponsors card: clear the flag, rebuild the list, then navigate.
        preferences.setDisplayProfileContent(false);
        loadData();
        view.launchProfileScreen();
    }

    @Override
    public void onProfileItemCloseClicked() {
        preferences.setDisplayProfileContent(false);
        loadData();
    }

    @Override
    public void onErrorButtonClicked() {
        // The error view's button moves to the second bottom tab rather than retrying the load.
        view.selectSecondContentBottomTab();
    }

    /**
     * The map may be null or empty; each key becomes a section header and each value holds that
     * section's entries.
     */
    private void onGetStudyContentInProgressListCompleted(Map<StudyContentCategory, List<StudyContentInProgress>> studyContentInProgressList) {
        // The view may have detached before the datasource answered; in that case the result is
        // dropped.
        if (view != null) {
            view.hideProgressBar();

            boolean emptyStudyContent = studyContentInProgressList == null || studyContentInProgressList.isEmpty();

            List<Object> actualItemList = new ArrayList<>();
            // Local cards go in first, so they always sit above any category sections.
            actualItemList.addAll(getStudyLocalContent());

            // The error view appears only when there is neither remote content nor a local card,
            // for example when all three flags are cleared and the map is empty.
            if (emptyStudyContent && actualItemList.isEmpty()) {
                view.displayNoContentErrorView();
            } else {
                view.displayContentList();

                if(emptyStudyContent) {
                    view.setItems(actualItemList);
                } else {
                    // With the welcome flag set and a map {A: [x, y], B: []}, the list becomes
                    // [welcome card, A, item(A,x), item(A,y)]. B adds nothing, not even a header,
                    // and sections follow the map's iteration order.
                    for (Map.Entry<StudyContentCategory, List<StudyContentInProgress>> entry : studyContentInProgressList.entrySet()) {
                        List<StudyContentInProgress> inProgressEntries = entry.getValue();
                        if (inProgressEntries != null && inProgressEntries.size() > 0) {
                            StudyContentCategory menuItemCategory = entry.getKey();

                            actualItemList.add(menuItemCategory);

                            for (int i = 0; i < inProgressEntries.size(); i++) {
                                StudyContentInProgress studyContentInProgress = inProgressEntries.get(i);
                                actualItemList.add(HomeInProgressItem.create(menuItemCategory, studyContentInProgress));
                            }
                        }
                    }
                    view.setItems(actualItemList);
                }
            }
        }
    }

    @NonNull
    private List<Object> getStudyLocalContent() {
        List<Object> localContent = new ArrayList<>();
        if (preferences.displayWelcomeContent()) {
            localContent.add(StudyLocalContentInProgress.create(StudyLocalContentInProgress.LOCAL_CONTENT_TYPE.WELCOME));
        }
        if (preferences.displaySponsorsContent()) {
            localContent.add(StudyLocalContentInProgress.create(StudyLocalContentInProgress.LOCAL_CONTENT_TYPE.SPONSORS));
        }
        if (preferences.displayProfileContent()) {
            localContent.add(StudyLocalContentInProgress.create(StudyLocalContentInProgress.LOCAL_CONTENT_TYPE.PROFILE));
        }
        return localContent;
    }

    @Override
    public void onAdClicked(AdsType adsType, NativeCustomTemplateAd adClicked) {
        // Leaves the redirect and its analytics to SponsorUtils, tagged with this ad type's
        // analytics value.
        SponsorUtils.onSponsorRedirect(analyticsManager, contentDatasource, adClicked, view, adsType.analyticsValue());
    }

    @Override
    public void trackDisplayAdEvent(AdsType adsType, NativeCustomTemplateAd adView) {

    }

    /**
     * A static nested class holding a WeakReference, so a pending request does not keep the
     * presenter reachable; once the presenter is collected, the result is ignored.
     */
    private static class StudyContentInProgressListCallback implements ContentCallback<Map<StudyContentCategory, List<StudyContentInProgress>>> {

        private WeakReference<HomeInProgressPresenter> callerWeak;

        private StudyContentInProgressListCallback(HomeInProgressPresenter caller) {
            this.callerWeak = new WeakReference<>(caller);
        }

        @Override
        public void onContentRetrieved(Map<StudyContentCategory, List<StudyContentInProgress>> content) {
            HomeInProgressPresenter caller = callerWeak.get();
            if (caller != null) {
                caller.onGetStudyContentInProgressListCompleted(content);
            }
        }
    }
}
