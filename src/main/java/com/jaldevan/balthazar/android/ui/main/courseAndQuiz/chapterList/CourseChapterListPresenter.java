/*
 * Builds the chapters shown under a parent category for one of three list types: course, quiz or
 * annals. It also turns taps on a chapter, its favorite button or its status button into
 * datasource writes, analytics events, reminder notifications and screen launches. For course and
 * annal lists, the availability of each child category is requested asynchronously. Those replies
 * fill the shared chapterItemList, and a countdown in categoryListCount starts the chapter-check
 * progression request for course lists once every reply has arrived. Quiz lists are instead
 * filtered and queried on an RxJava io thread, get global and primary quiz progression attached to
 * each item, and are delivered on the Android main thread. setChapterListType must be called
 * before loading, because almost every step branches on the type.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.chapterList;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsConstants;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.localNotifications.LocalNotificationsService;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Content;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.CourseAndQuizAvailabilityCategoryWrapper;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.model.content.favorite.Favorite;
import com.jaldevan.balthazar.android.core.model.content.podcast.Podcast;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryContentProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ChapterCheckProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ChapterCheckProgressionStatus;
import com.jaldevan.balthazar.android.ui.core.UiProgressionStatus;
import com.jaldevan.balthazar.android.ui.core.contentCallback.ChapterQuizProgressionCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.contentCallback.ChapterResetQuestionsCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.contentCallback.CourseAndQuizAvailabilityCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.CourseAndQuizAvailabilityCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.contentCallback.SubcategoriesCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.SubcategoriesCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressWarnings({"Convert2Lambda"})
class CourseChapterListPresenter
        extends GetCategoryPresenter<CourseChapterListMvp.IView>
        implements CourseChapterListMvp.IPresenter, SubcategoriesCallbackCaller,
                    CourseAndQuizAvailabilityCallbackCaller, ChapterQuizProgressionCallbackCaller, ChapterResetQuestionsCallbackCaller<CourseChapterListItem> {

    // When true, favoriting a chapter also adds it as a podcast, and exceptions from that extra
    // write are ignored.
    private final boolean screenshotMode;
    private final IAnalyticsManager analyticsManager;
    private final LocalNotificationsService localNoticationService;

    // Chooses course, quiz or annals behaviour. While it is null, taps on unlocked chapters do
    // nothing and loading follows the non-quiz path.
    private ChapterListType chapterListType;

    // Children of the parent category, kept so refreshProgression can rebuild items without
    // fetching them again. On the quiz path, non-chapter entries have already been removed from
    // this list.
    private List<Category> categoryList;
    // On the course and annal path, the number of availability replies still awaited. It is set to
    // the child count and decremented per reply, so zero means every child has answered.
    private int categoryListCount;
    // Items handed to the view. Availability, annal-content and progression callbacks all add to
    // or update this same list, and it is recreated whenever children are reloaded.
    private List<CourseChapterListItem> chapterItemList;
    // True while a chapter progression request is outstanding, so getProgression sends no second
    // one. The progression callbacks clear it.
    private boolean isGettingProgression;

    // The running quiz-loading RxJava subscription, if any. It is released before a new load and
    // when that load completes or fails.
    private Subscription subscription;

    CourseChapterListPresenter(IContentDatasource contentDatasource,
                               IAnalyticsManager analyticsManager,
                               LocalNotificationsService localNotificationsService,
                               boolean screenshotMode) {
        super(contentDatasource);

        this.analyticsManager = analyticsManager;
        this.localNoticationService = localNotificationsService;
        this.screenshotMode = screenshotMode;
    }

    @Override
    public void setChapterListType(ChapterListType chapterListType) {
        this.chapterListType = chapterListType;
    }

    @Override
    public void onChapterClicked(CourseChapterListItem chapterListItem) {
        // A locked chapter only opens the locked-content dialog, whatever the list type.
        if (chapterListItem.isLocked()) {
            view.displayLockedContentDialog();
        } else if (ChapterListType.COURSE.equals(chapterListType)) {
            view.launchCourseScreen(chapterListItem.category());
        } else if (ChapterListType.QUIZ.equals(chapterListType)) {
            UiProgressionStatus progressionStatus = chapterListItem.progressionStatus();
            // A quiz chapter opens its results when it is finished, or when only its primary
            // content is done. For example, primary progress of 10 of 10 with no extra global
            // completions opens the results.
            if (UiProgressionStatus.FINISHED.equals(progressionStatus) || chapterListItem.isOnlyPrimaryContentFinished()) {
                view.launchQuizResultsScreen(chapterListItem.category());
            } else {
                view.launchQuizScreen(chapterListItem.category());
            }
        } else if (ChapterListType.ANNALS.equals(chapterListType)) {
            view.launchAnnalScreen(chapterListItem.category());
        }
    }

    @Override
    public void onFavoriteButtonClicked(CourseChapterListItem courseChapterListItem) {
        // The item's favorite flag is read as the state to save: true adds a favorite, false
        // removes it. The analytics event labels every non-course list, annals included, as quiz
        // content.
        if (courseChapterListItem.isFavorite()) {
            contentDatasource.addFavorite(categoryToFavorite(courseChapterListItem.category()));
            AnalyticsUtils.trackFavoritesAddedEvent(analyticsManager, contentDatasource, courseChapterListItem.category(), (ChapterListType.COURSE == chapterListType) ? AnalyticsConstants.STUDY_CONTENT_TYPE.COURSE : AnalyticsConstants.STUDY_CONTENT_TYPE.QUIZ);
            if (screenshotMode) {
                try {
                    contentDatasource.addPodcast(categoryToPodcast(courseChapterListItem.category()));
                } catch (Exception e) {}
            }
        } else {
            contentDatasource.removeFavorite(categoryToFavorite(courseChapterListItem.category()));
        }
    }

    @Override
    public void onStatusButtonClicked(CourseChapterListItem courseChapterListItem) {
        // As with favorites, the item's checked flag is the new state to store. Analytics is sent
        // only for a check, and only when the chapter's parent discipline is found.
        ChapterCheckProgressionStatus progressionStatus = ChapterCheckProgressionStatus.UNCHECKED;

        if (courseChapterListItem.isChecked()) {
            progressionStatus = ChapterCheckProgressionStatus.CHECKED;

            Category disciplineCategory = contentDatasource.getParentDiscipline(courseChapterListItem.category());
            if (disciplineCategory != null) {
                AnalyticsUtils.trackCheckCourseEvent(analyticsManager, disciplineCategory, courseChapterListItem.category());
            }
        }

        contentDatasource.setNewChapterCheckState(courseChapterListItem.category(), courseChapterListItem.category(), progressionStatus);
        view.removeHeaderTutorial();
        // Runs after the item's checked flag has changed, so the unchecked count below already
        // reflects this tap.
        checkMissingOneChapterInDisciplineCheck();
    }

    // Schedules a last-course reminder when exactly one chapter in a list of two or more is
    // unchecked; otherwise it removes the discipline's pending reminder. Nothing happens until
    // both the parent category and the item list exist.
    private void checkMissingOneChapterInDisciplineCheck() {
        if (parentCategory != null && chapterItemList != null) {
            List<Category> chaptersUnchecked = new ArrayList<>();

            for (CourseChapterListItem chapterListItem : chapterItemList) {
                if (!chapterListItem.isChecked()) {
                    chaptersUnchecked.add(chapterListItem.category());
                }
            }

            // Example: 5 chapters with 4 checked leaves 1 unchecked, and 1 < 5, so the reminder is
            // scheduled. A lone unchecked chapter gives 1 < 1, which is false, so the reminder is
            // removed. Zero unchecked chapters also removes it.
            if (chaptersUnchecked.size() == 1 && chaptersUnchecked.size() < chapterItemList.size()) {
                Category chapterCategory = chaptersUnchecked.get(0);
                // The reminder uses the remaining chapter's first post. If that chapter has no
                // posts, or the first entry is null, nothing is scheduled.
                contentDatasource.getCategoryPostChildren(chapterCategory, new ContentCallback<List<Post>>() {
                    @Override
                    public void onContentRetrieved(List<Post> content) {
                        if (content != null && !content.isEmpty()) {
                            Post post = content.get(0);
                            if (post != null) {
                                localNoticationService.scheduleLastCourseInFieldNotification(post.id(), parentCategory.title());
                            }
                        }
                    }
                });

            } else {
                localNoticationService.removeLastCourseInDisciplineNotFinishedNotification(parentCategory.title());
            }
        }
    }

    private Favorite categoryToFavorite(Category category) {
        // The favorite is keyed by the chapter id and typed "course" for course lists. Every other
        // type, annals included, is typed "quiz".
        return (chapterListType == ChapterListType.COURSE) ?
                Favorite.create(null, category.id(), "course") : Favorite.create(null, category.id(), "quiz");
    }

    private Podcast categoryToPodcast(Category category) {
        // The podcast type comes from the category's own content type, not from the list type.
        return Podcast.create(null, category.id(), category.contentType().apiValue());
    }

    @Override
    public void refreshProgression() {
        // Course and annal lists first re-request progression for the current items. Items are
        // then rebuilt from the cached children, or the parent's children are fetched if none are
        // cached yet.
        if (ChapterListType.QUIZ != chapterListType) {
            getProgression();
        }

        if (categoryList != null) {
            onGetCategoryChildrenCompleted(categoryList);
        } else {
            contentDatasource.getCategorySubcategories(parentCategory, new SubcategoriesCallback(this));
        }
    }

    @Override
    protected void onCategoryLoaded(Category category) {
        // Only sets the toolbar title; a null category leaves the toolbar unchanged.
        if (category != null) {
            view.setupToolbar(category.title(), true);
        }
    }

    @Override
    public void onGetCategoryChildrenCompleted(List<Category> categoryList) {
        // Quiz lists take the RxJava path. Other types reset the item list and the countdown, then
        // ask the datasource about each child; every reply arrives in
        // onGetCourseAndQuizAvailabilityCompleted. An empty child list sends no requests.
        if (ChapterListType.QUIZ == chapterListType) {
            onGetCategoryQuizChildrenCompleted(categoryList);
        } else {
            categoryListCount = categoryList.size();
            this.categoryList = categoryList;

            chapterItemList = new ArrayList<>(categoryListCount);
            for (int i = 0; i < categoryList.size(); i++) {
                Category category = categoryList.get(i);

                //Check course and quiz availability
                contentDatasource.areCourseAndQuizAvailableInCategory(category, (chapterListType == ChapterListType.QUIZ) ? "quiz" : "course", new CourseAndQuizAvailabilityCallback(this));
            }
        }
    }

    @Override
    public void onGetCourseAndQuizAvailabilityCompleted(CourseAndQuizAvailabilityCategoryWrapper content) {
        // Each reply lowers the countdown, whether or not it produces an item.
        categoryListCount--;

        // && binds tighter than ||, so the chapter-type test covers only the course and quiz
        // cases. Annals are tested separately: an annals list accepts children of annal type.
        if (((ChapterListType.QUIZ == chapterListType && content.hasQuizzes())
                || (ChapterListType.COURSE == chapterListType && content.hasCourses()))
                && (ContentType.CHAPTER == content.category().contentType())
                || (ChapterListType.ANNALS == chapterListType && ContentType.ANNALS == content.category().contentType())) {
            Category category = content.category();

            if (ContentType.ANNALS == category.contentType()) {
                // An annal item is added only after its children are fetched asynchronously, so it
                // can appear after the list has already been shown.
                checkContentAvailabilityForAnnal(category);
            } else {
                //Create item
                boolean isLocked = category.locked();
                CourseChapterListItem item = CourseChapterListItem.create(category, isLocked, content.canBePodcasted());
                item.setPodcasted(content.isPodcasted());
                item.setFavorite(content.isFavorite());
                chapterItemList.add(item);
            }
        }

        // Annal lists push the list to the view on every reply, without waiting for the countdown,
        // and request no progression here.
        if (ChapterListType.ANNALS == chapterListType) {
            view.setChapterList(chapterItemList);
            view.setLoading(false);

        } else if (categoryListCount == 0) {
            getProgression();
        }
    }

    // Adds an unlocked, non-podcastable item for the annal when a child is a quiz, a post, or a
    // category with a non-empty child list. A null or empty child list adds nothing.
    private void checkContentAvailabilityForAnnal(final Category annalCategory) {
        contentDatasource.getCategoryChildren(annalCategory, new ContentCallback<List<Content>>() {
            @Override
            public void onContentRetrieved(List<Content> children) {
                if (children != null && !children.isEmpty()) {
                    boolean hasContent = false;
                    for (Content childContent : children) {
                        // The loop stops at the first child with content, so an earlier empty
                        // subcategory cannot cancel a later match. Children of other types leave
                        // the flag unchanged.
                        if (childContent instanceof Quiz || childContent instanceof Post) {
                            hasContent = true;
                        } else if (childContent instanceof Category) {
                            Category childCategory = (Category)childContent;
                            if (childCategory.childList() != null && !childCategory.childList().isEmpty()) {
                                hasContent = true;
                            } else {
                                hasContent = false;
                            }
                        }

                        if (hasContent) {
                            break;
                        }
                    }

                    if (hasContent) {
                        //Create item
                        CourseChapterListItem item = CourseChapterListItem.create(annalCategory, false, false);
                        chapterItemList.add(item);
                    }
                }
            }
        });
    }

    @Override
    @Deprecated
    public void onChapterQuizProgressionCompleted(Category category, CategoryContentProgression progression) {
    }

    // Applies content progression to each item by category id; items with no map entry stay
    // unchanged. The list is then shown if a view is attached. QuizProgressionsCallback calls this
    // method.
    public void onChapterContentProgressionCompleted(HashMap<String, CategoryContentProgression> progressionHashMap) {
        isGettingProgression = false;

        if (chapterItemList != null) {
            for (CourseChapterListItem item : chapterItemList) {
                CategoryContentProgression progression = progressionHashMap.get(item.category().id());
                updateItemWithProgression(item, progression);
            }

            if (view != null) {

                view.setChapterList(chapterItemList);
                view.setLoading(false);
            }
        }
    }

    // Sets each item's checked flag from its check status; items missing from the map keep their
    // current flag.
    private void onChapterCheckedProgressionCompleted(HashMap<String, ChapterCheckProgression> progressionHashMap) {
        isGettingProgression = false;
        boolean checkedProgressionExists = contentDatasource.isChapterCheckProgressionExists();

        if (chapterItemList != null) {
            for (CourseChapterListItem item : chapterItemList) {
                ChapterCheckProgression progression = progressionHashMap.get(item.category().id());
                updateItemWithProgression(item, progression);
            }

            if (view != null) {
                // The header row is requested when the datasource reports that no chapter check
                // progression exists.
                view.setChapterList(chapterItemList, !checkedProgressionExists);
                view.setLoading(false);
            }
        }
    }

    @Override
    public void onResetQuestionsCompleted(CourseChapterListItem chapterListItem, CategoryContentProgression newProgression) {
        // ignored here.
    }

    // Collects the categories of the current items and, for course lists only, requests their
    // chapter-check progression. The reply comes back through a weakly held callback into
    // onChapterCheckedProgressionCompleted. Nothing is sent while a request is pending or when
    // there are no items.
    private void getProgression() {
        if (!isGettingProgression && chapterItemList != null && !chapterItemList.isEmpty()) {
            //Get list of category from list of items
            List<Category> targetProgression = new ArrayList<>();
            for (CourseChapterListItem item : chapterItemList) {
                Category category = item.category();
                if (category != null) {
                    targetProgression.add(category);
                }
            }

            if (!targetProgression.isEmpty()) {
                isGettingProgression = true;

                if (chapterListType == ChapterListType.COURSE) {
                    contentDatasource.getChapterCheckProgression(targetProgression, new ChapterCheckedProgressionsCallback(this));
                }
            }
        }
    }

    // Copies the completed, total and correct counts onto the item. A null item or progression
    // changes nothing.
    private void updateItemWithProgression(CourseChapterListItem courseChapterListItem, CategoryContentProgression progression) {
        if (courseChapterListItem != null && progression != null) {
            //Update item with progression
            courseChapterListItem.setNumberOfContentCompleted(progression.numberOfContentCompleted());
            courseChapterListItem.setNumberOfContentTotal(progression.numberOfContentTotal());
            courseChapterListItem.setNumberOfContentCorrect(progression.numberOfContentCorrect());
        }
    }

    // Only the checked flag is updated, and it is true only for the CHECKED status.
    private void updateItemWithProgression(CourseChapterListItem courseChapterListItem, ChapterCheckProgression progression) {
        if (courseChapterListItem != null && progression != null) {
            courseChapterListItem.setChecked(ChapterCheckProgressionStatus.CHECKED == progression.status());
        }
    }

    //Handle quiz availability and progression in RxJava pattern
    private void onGetCategoryQuizChildrenCompleted(final List<Category> categoryList) {
        // Cancels any earlier quiz load so only one background load runs and delivers at a time.
        releaseSubscription();

        subscription = Observable.create(new Observable.OnSubscribe<List<CourseChapterListItem>>() {
            @Override
            public void call(Subscriber<? super List<CourseChapterListItem>> subscriber) {
                // Runs on the io thread and removes non-chapter categories from the list passed
                // in, so the caller's list itself is modified.
                Iterator<Category> categoryIterator = categoryList.iterator();
                while (categoryIterator.hasNext()) {
                    ContentType contentType = categoryIterator.next().contentType();
                    if (ContentType.CHAPTER != contentType) {
                        categoryIterator.remove();
                    }
                }

                List<CourseChapterListItem> chapterItemList = getQuizAvailability(categoryList);
                subscriber.onNext(chapterItemList);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<CourseChapterListItem>>() {
            @Override
            public void onCompleted() {
                releaseSubscription();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the view receives a null list and loading stops.
                releaseSubscription();
                onDataRetrievedInternal(null);
            }

            @Override
            public void onNext(List<CourseChapterListItem> result) {
                onDataRetrievedInternal(result);
            }
        });
    }

    // Runs on the io thread. Both progression maps are fetched synchronously first: true yields
    // the global map and false the primary one, as the variable names say. Availability is then
    // requested per category, and the method returns the same list those callbacks add to. Unlike
    // the course path, these replies do not decrement categoryListCount.
    private List<CourseChapterListItem> getQuizAvailability(List<Category> categoriesList) {
        categoryListCount = categoriesList.size();
        categoryList = categoriesList;

        //Get progression in all children quiz once to found out which category is finished
        Map<String, CategoryContentProgression> mapProgressionsGlobal = contentDatasource.getQuizChildrenContentProgression(categoriesList, true);
        Map<String, CategoryContentProgression> mapProgressionsPrimary = contentDatasource.getQuizChildrenContentProgression(categoriesList, false);

        chapterItemList = new ArrayList<>(categoryListCount);
        for (int i = 0; i < categoryListCount; i++) {
            Category category = categoryList.get(i);
            contentDatasource.areCourseAndQuizAvailableInCategory(category, (chapterListType == ChapterListType.QUIZ) ? "quiz" : "course", new CourseAndQuizAvailabilityCallback(new CourseAndQuizAvailabilityCallbackCaller() {
                @Override
                public void onGetCourseAndQuizAvailabilityCompleted(CourseAndQuizAvailabilityCategoryWrapper content) {
                    createChapterItem(content, mapProgressionsGlobal, mapProgressionsPrimary);
                }
            }));
        }

        return chapterItemList;
    }

    private void createChapterItem(CourseAndQuizAvailabilityCategoryWrapper content,
                                   Map<String, CategoryContentProgression> mapProgressionsGlobal,
                                   Map<String, CategoryContentProgression> mapProgressionsPrimary) {
        // Only chapters with quizzes become items. The locked state comes from the category; the
        // podcast and favorite flags come from the availability reply.
        if (content.hasQuizzes()) {
            //Create item
            Category category = content.category();

            boolean isLocked = category.locked();
            CourseChapterListItem item = CourseChapterListItem.create(category, isLocked, content.canBePodcasted());
            item.setPodcasted(content.isPodcasted());
            item.setFavorite(content.isFavorite());

            //Add progression
            CategoryContentProgression globalprogression = mapProgressionsGlobal.get(category.id());
            updateItemWithProgression(item, globalprogression);

            CategoryContentProgression primaryProgression = mapProgressionsPrimary.get(category.id());
            // Primary content counts as finished when completed equals total, so 0 of 0 also
            // qualifies. The flag stays true unless global progress has more completed content:
            // with primary 10 of 10, global 10 completed gives true and global 12 gives false.
            if (primaryProgression != null && primaryProgression.numberOfContentCompleted() == primaryProgression.numberOfContentTotal()) {
                boolean onlyPrimaryContentFinished = true;
                if (globalprogression.numberOfContentCompleted() > primaryProgression.numberOfContentCompleted()) {
                    onlyPrimaryContentFinished = false;
                }

                item.setOnlyPrimaryContentFinished(onlyPrimaryContentFinished);
            }

            chapterItemList.add(item);
        }
    }

    private void onDataRetrievedInternal(List<CourseChapterListItem> result) {
        // Called on the main thread by the subscriber; the result is null after a failure.
        view.setChapterList(result);
        view.setLoading(false);
    }

    @Override
    public void releaseSubscription() {
        // Unsubscribes only a live subscription and clears the field only in that case. With
        // nothing running, the call does nothing.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    // Forwards content progression to the presenter through a weak reference, so a pending
    // datasource reply does not keep the presenter reachable. If the presenter has been collected,
    // the result is dropped.
    private static class QuizProgressionsCallback implements ContentCallback<HashMap<String, CategoryContentProgression>> {

        private final WeakReference<CourseChapterListPresenter> callerWeak;

        QuizProgressionsCallback(CourseChapterListPresenter caller) {
            this.callerWeak = new WeakReference<>(caller);
        }

        public void onContentRetrieved(HashMap<String, CategoryContentProgression> content) {
            CourseChapterListPresenter presenter = callerWeak.get();
            if (presenter != null) {
                presenter.onChapterContentProgressionCompleted(content);
            }
        }
    }

    // Forwards chapter-check progression the same weak way; getProgression uses it for course
    // lists.
    private static class ChapterCheckedProgressionsCallback implements ContentCallback<HashMap<String, ChapterCheckProgression>> {

        private final WeakReference<CourseChapterListPresenter> callerWeak;

        ChapterCheckedProgressionsCallback(CourseChapterListPresenter caller) {
            this.callerWeak = new WeakReference<>(caller);
        }

        public void onContentRetrieved(HashMap<String, ChapterCheckProgression> content) {
            CourseChapterListPresenter presenter = callerWeak.get();
            if (presenter != null) {
                presenter.onChapterCheckedProgressionCompleted(content);
            }
        }
    }
}
