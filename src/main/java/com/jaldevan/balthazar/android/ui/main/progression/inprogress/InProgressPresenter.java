/*
 * Loads in-progress study content for a content type, turns it into a sectioned list for the view,
 * and routes row button taps to the matching screen. loadData remembers the type, hides the list,
 * shows the progress bar and asks the datasource for a map from category to in-progress entries.
 * The callback holds the presenter only weakly and hands the map to
 * onGetStudyContentInProgressListCompleted, which builds header-and-rows sections. reloadData
 * repeats the last request, so loadData must have run first. Ad clicks and ad displays are passed
 * to the sponsor and analytics helpers.
 */
package com.jaldevan.balthazar.android.ui.main.progression.inprogress;

import android.support.annotation.NonNull;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.jaldevan.balthazar.android.core.ads.AdsType;
import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.model.content.StudyContentCategory;
import com.jaldevan.balthazar.android.core.model.content.StudyContentInProgress;
import com.jaldevan.balthazar.android.core.model.content.StudyLocalContentInProgress;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryContentProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ChapterCheckProgression;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;
import com.jaldevan.balthazar.android.utils.SponsorUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class InProgressPresenter extends BasePresenter<InProgressMvp.IView> implements InProgressMvp.IPresenter {

    private final IContentDatasource contentDatasource;
    private final IAnalyticsManager analyticsManager;
    private final SharedPreferencesUtils preferences;

    /**
     * Kept for reloadData; it is null until the first loadData call.
     */
    private ContentType contentType;

    InProgressPresenter(IContentDatasource contentDatasource, IAnalyticsManager analyticsManager, SharedPreferencesUtils preferences) {
        this.contentDatasource = contentDatasource;
        this.analyticsManager = analyticsManager;
        this.preferences = preferences;
    }

    @Override
    public void loadData(ContentType contentType) {
        this.contentType = contentType;
        // The list stays hidden while loading; the completion handler shows either the list or the
        // no-content view.
        view.hideContentList();
        view.displayProgressBar();
        // The callback wraps the presenter in a weak reference, so a pending request does not keep
        // it alive; if it is collected first, the result is dropped.
        contentDatasource.getStudyContentInProgressList(contentType, new StudyContentInProgressListCallback(this));
    }

    @Override
    public void reloadData() {
        loadData(contentType);
    }

    @Override
    public void onAnnalQuizButtonClicked(Category annalsCategory, String quizId) {
        // When the datasource returns no quiz for the id, the tap does nothing.
        Quiz quiz = contentDatasource.getQuiz(quizId);
        if (quiz != null) {
            view.launchAnnalsQuizScreen(annalsCategory, quiz);
        }
    }

    @Override
    public void onQuizButtonClicked(InProgressItem item, boolean secondaryContent) {
        // Only the first entry with a CategoryContentProgression is launched. The exam chapter type
        // opens exam training, testing opens testing training, and any other type opens the plain
        // quiz screen. If no entry matches, nothing happens.
        for (StudyContentInProgress studyContentInProgress : item.studyContent()) {
            if(studyContentInProgress.progression() instanceof CategoryContentProgression) {
                if (StudyContentCategory.TYPE_EXAM == item.menuItemCategory().chapterType()) {
                    view.launchTrainingExamScreen(studyContentInProgress.progressionContextCategory());
                } else if (StudyContentCategory.TYPE_TESTING == item.menuItemCategory().chapterType()) {
                    view.launchTrainingTestingScreen(studyContentInProgress.progressionContextCategory());
                } else {
                    view.launchQuizScreen(studyContentInProgress.progressionContextCategory());
                }
                break;
            }
        }
    }

    @Override
    public void onCourseButtonClicked(InProgressItem item) {
        // Only the first entry with a ChapterCheckProgression opens the course screen; with none,
        // nothing happens.
        for (StudyContentInProgress studyContentInProgress : item.studyContent()) {
            if(studyContentInProgress.progression() instanceof ChapterCheckProgression) {
                view.launchCourseScreen(studyContentInProgress.progressionContextCategory());
                break;
            }
        }
    }

    @Override
    public void onErrorButtonClicked() {
        this.view.selectCourseaAndQuizContentBottomTab();
    }

    private void onGetStudyContentInProgressListCompleted(Map<StudyContentCategory, List<StudyContentInProgress>> studyContentInProgressList) {
        // A detached view means the result is ignored, and the progress bar is not touched.
        if (view != null) {
            view.hideProgressBar();
            // A null map and an empty map are treated the same.
            boolean emptyStudyContent = studyContentInProgressList == null || studyContentInProgressList.isEmpty();
            List<Object> actualItemList = new ArrayList<>();
            // actualItemList was just created, so this branch is taken exactly when the map is
            // null or empty.
            if (emptyStudyContent && actualItemList.isEmpty()) {
                view.displayNoContentErrorView();
            } else {
                view.displayContentList();
                if(emptyStudyContent) {
                    view.setItems(actualItemList);
                } else {
                    List<InProgressItem> firstSectionItems = new ArrayList<>();
                    List<InProgressItem> secondSectionsItems = new ArrayList<>();

                    // Each section's header is the last category assigned to it during iteration.
                    // For example, chapter quiz then testing gives the first section the testing
                    // header over both rows.
                    StudyContentCategory firstCategory = null;
                    StudyContentCategory secondCategory = null;
                    // Entries with a null or empty list are skipped. Chapter quiz and testing types go
                    // to the first section and every other type goes to the second. Map iteration
                    // order decides the row order within each section.
                    for (Map.Entry<StudyContentCategory, List<StudyContentInProgress>> entry : studyContentInProgressList.entrySet()) {
                        List<StudyContentInProgress> progressionList = entry.getValue();
                        if(progressionList != null && !progressionList.isEmpty()) {
                            StudyContentCategory studyContentCategory = entry.getKey();
                            // Keys are dereferenced here, so every entry that has a non-empty list
                            // needs a non-null category.
                            if(StudyContentCategory.TYPE_CHAPTER_QUIZ == studyContentCategory.chapterType() || StudyContentCategory.TYPE_TESTING == studyContentCategory.chapterType()) {
                                firstCategory = studyContentCategory;
                                firstSectionItems.add(InProgressItem.create(studyContentCategory, progressionList));
                            } else {
                                secondCategory = studyContentCategory;
                                secondSectionsItems.add(InProgressItem.create(studyContentCategory, progressionList));
                            }
                        }
                    }

                    // Output order is the first header, its rows, then the second header and its
                    // rows. For example, {quiz: [a], exam: [b]} gives [quizCategory, item(a),
                    // examCategory, item(b)]. An empty section adds no header.
                    if(!firstSectionItems.isEmpty()) {
                        actualItemList.add(firstCategory);
                        actualItemList.addAll(firstSectionItems);
                    }
                    if(!secondSectionsItems.isEmpty()) {
                        actualItemList.add(secondCategory);
                        actualItemList.addAll(secondSectionsItems);
                    }
                    view.setItems(actualItemList);
                }
            }

        }
    }


    @NonNull
    private List<Object> getStudyLocalContent() {
        List<Object> localContent = new ArrayList<>();
        if(preferences.displayWelcomeContent()) {
            localContent.add(StudyLocalContentInProgress.create(StudyLocalContentInProgress.LOCAL_CONTENT_TYPE.WELCOME));
        }
        if(preferences.displaySponsorsContent()) {
            localContent.add(StudyLocalContentInProgress.create(StudyLocalContentInProgress.LOCAL_CONTENT_TYPE.SPONSORS));
        }
        if(preferences.displayProfileContent()) {
            localContent.add(StudyLocalContentInProgress.create(StudyLocalContentInProgress.LOCAL_CONTENT_TYPE.PROFILE));
        }
        return localContent;
    }

    @Override
    public void onAdClicked(AdsType adsType, NativeCustomTemplateAd adClicked) {
        // The ad type's analytics value is passed along so the redirect is tracked under it.
        SponsorUtils.onSponsorRedirect(this.analyticsManager, contentDatasource, adClicked, view, adsType.analyticsValue());
    }

    @Override
    public void trackDisplayAdEvent(AdsType adsType, NativeCustomTemplateAd templateAd) {
        // Records the display under the ad type's analytics value and the sponsor id read from the
        // template ad.
        AnalyticsUtils.trackAdDisplayedEvent(this.analyticsManager, this.contentDatasource, adsType.analyticsValue(), SponsorUtils.getSponsorInfoId(templateAd));
    }

    private static class StudyContentInProgressListCallback implements ContentCallback<Map<StudyContentCategory, List<StudyContentInProgress>>> {

        /**
         * A weak reference, so the callback does not keep the presenter reachable.
         */
        private WeakReference<InProgressPresenter> callerWeak;

        private StudyContentInProgressListCallback(InProgressPresenter caller) {
            this.callerWeak = new WeakReference<>(caller);
        }

        @Override
        public void onContentRetrieved(Map<StudyContentCategory, List<StudyContentInProgress>> studyContentInProgressList) {
            InProgressPresenter caller = callerWeak.get();
            // If the presenter has already been collected, the result is dropped.
            if (caller != null) {
                caller.onGetStudyContentInProgressListCompleted(studyContentInProgressList);
            }
        }
    }
}
