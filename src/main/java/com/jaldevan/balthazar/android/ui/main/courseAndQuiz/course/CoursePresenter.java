/*
 * Loads a course category and its posts for the course screen, and keeps the podcast, favorite and
 * selected-post state that the screen's menu needs. When the inherited loading delivers a
 * category, onCategoryLoaded updates the view, sends analytics for its discipline, and requests
 * the category's posts, which come back in onGetCategoryPostChildrenCompleted. Podcast and
 * favorite status are fetched asynchronously through callbacks that hold the presenter weakly;
 * each answer stores a flag and refreshes the menu. The button handlers ask the datasource to add
 * or remove an entry and then flip the matching flag locally.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course;

import android.support.v4.util.Pair;

import com.jaldevan.balthazar.android.core.counter.CounterManager;
import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsConstants;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.core.model.content.favorite.Favorite;
import com.jaldevan.balthazar.android.core.model.content.podcast.Podcast;
import com.jaldevan.balthazar.android.core.utils.UserProfileUtils;
import com.jaldevan.balthazar.android.ui.core.SharingType;
import com.jaldevan.balthazar.android.ui.core.contentCallback.CategoryPostCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.CategoryPostCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;

import java.lang.ref.WeakReference;
import java.util.List;

class CoursePresenter extends GetCategoryPresenter<CourseMvp.IView> implements CourseMvp.IPresenter, CategoryPostCallbackCaller {

    private final IAnalyticsManager analyticsManager;
    private final ILoginDatasource loginDatasource;
    private final CounterManager counterManager;

    /**
     * The loaded category's parent discipline; onReportContentClicked does nothing while this is
     * null.
     */
    private Category disciplineCategory;
    /**
     * Both stay false until the podcast status callback answers, so before then the screen hides
     * both podcast items.
     */
    private boolean canBePodcasted;
    private boolean isPodcasted;
    private boolean isFavorite;
    /**
     * The screen sets this on each page selection, and reporting content requires it.
     */
    private Post currentPost;

    CoursePresenter(IContentDatasource contentDatasource, ILoginDatasource loginDatasource,
                    IAnalyticsManager analyticsManager, CounterManager counterManager) {
        super(contentDatasource);
        this.analyticsManager = analyticsManager;
        this.loginDatasource = loginDatasource;
        this.counterManager = counterManager;
        // Counted once per presenter, in the constructor, before any content loads.
        this.counterManager.addCourseFinished();
    }

    @Override
    protected void onCategoryLoaded(Category category) {
        // A null category shows the empty state and hides sharing; the status lookups below use
        // the inherited parentCategory rather than this argument, and they are skipped while it is
        // null.
        if (category == null) {
            view.setToolbarTitle(null);
            view.hideShareButton();
            view.hideContentView();
            view.displayEmptyView();

        } else {
            view.setToolbarTitle(category.title());
            view.displayShareButton();
            view.hideEmptyView();

            // Analytics are sent only when a parent discipline is found, but the posts are
            // requested either way.
            disciplineCategory = contentDatasource.getParentDiscipline(category);
            if (disciplineCategory != null) {
                analyticsManager.sendPage(AnalyticsPage.COURSE, disciplineCategory.title(), category.title());
                AnalyticsUtils.trackViewCourseEvent(analyticsManager, disciplineCategory, category);
            }
            // The callback gets this presenter as its caller, and the posts reach the view through
            // onGetCategoryPostChildrenCompleted.
            contentDatasource.getCategoryPostChildren(category, new CategoryPostCallback(this));
        }

       getPodcastStatus();
       getFavoriteStatus();

    }

    private void getPodcastStatus() {
        if (parentCategory != null) {
            contentDatasource.getCategoryPodcastStatus(parentCategory.id(), new PodcastStatusCallback(this));
        }
    }

    private void getFavoriteStatus() {
        if (parentCategory != null) {
            contentDatasource.getCategoryFavoriteStatus(parentCategory.id(), "course", new FavoriteStatusCallback(this));
        }
    }

    @Override
    public void onGetCategoryPostChildrenCompleted(List<Post> results) {
        view.fillViewPagerWithCourseList(parentCategory, results);
    }

    @Override
    public void onShareButtonClicked() {
        // Relies on parentCategory being set; the screen shows this button only after a non-null
        // category has loaded.
        view.displayShareDialog(SharingType.COURSE, parentCategory.id(),
                parentCategory.title());

        AnalyticsUtils.trackShareContentEvent(analyticsManager, contentDatasource, parentCategory, AnalyticsConstants.STUDY_CONTENT_TYPE.COURSE);
    }

    private Podcast categoryToPodcast(Category category) {
        // Builds the podcast entry from the category id and its content type's API value, with a
        // null first field; add and remove both use this same form.
        return Podcast.create(null, category.id(), category.contentType().apiValue());
    }
    private Favorite categoryToFavorite(Category category) {
        return Favorite.create(null, category.id(),"course");
    }

    @Override
    public void onCloseToolbarButtonClicked() {
        // When the rating dialog is shown, the screen is not finished on this path.
        if (counterManager.ratingManager().shouldDisplayRatingDialog()) {
            view.displayRatingDialog();
        } else {
            view.finishScreen();
        }
    }

    @Override
    public void onPodcastButtonClicked() {
        // Ignored until the status callback has reported that the content can be podcasted.
        if (parentCategory != null && canBePodcasted) {
            if (isPodcasted) {
                contentDatasource.removePodcast(categoryToPodcast(parentCategory));
            } else {
                contentDatasource.addPodcast(categoryToPodcast(parentCategory));
                AnalyticsUtils.trackPodcastAddedEvent(analyticsManager, contentDatasource, parentCategory);
            }
            // The flag flips right after the request without waiting on the datasource, so the
            // menu swaps add and remove at once: true becomes false, and the screen then shows
            // add.
            isPodcasted = !isPodcasted;
            view.refreshOptionMenu();
        }
    }

    @Override
    public boolean canBePodcasted() {
        return canBePodcasted;
    }

    @Override
    public boolean isPodcasted() {
        return isPodcasted;
    }

    @Override
    public void onFavoriteButtonClicked() {
        if (parentCategory != null) {
            // Works the same way as the podcast toggle, but needs only parentCategory and uses the
            // fixed type "course".
            if(isFavorite){
                contentDatasource.removeFavorite(categoryToFavorite(parentCategory));
            } else {
                contentDatasource.addFavorite(categoryToFavorite(parentCategory));
                AnalyticsUtils.trackFavoritesAddedEvent(analyticsManager, contentDatasource, parentCategory, AnalyticsConstants.STUDY_CONTENT_TYPE.COURSE);
            }
            isFavorite = !isFavorite;
            view.refreshOptionMenu();
        }
    }

    @Override
    public boolean isFavorite() {
        return isFavorite;
    }

    @Override
    public void onReportContentClicked() {
        // Does nothing until the discipline, the category and a selected post are all known.
        if(disciplineCategory != null && parentCategory != null && currentPost != null) {
            view.openEmailToReportContent(disciplineCategory.title(), parentCategory.title(), currentPost.title(), UserProfileUtils.extractUserInfoForReportingContent(loginDatasource));
        }
    }

    @Override
    public void setCurrentPostSelected(Post currentCourse) {
        this.currentPost = currentCourse;
    }

    private void onPodcastStatusReceived(Pair<Boolean, Boolean> content) {
        // first holds whether the category can be podcasted, and second holds whether it already
        // is.
        this.canBePodcasted = content.first;
        this.isPodcasted = content.second;
        view.refreshOptionMenu();
    }

    private void onFavoriteStatusReceived(boolean content) {
        this.isFavorite = content;
        view.refreshOptionMenu();
    }

    private static class FavoriteStatusCallback implements ContentCallback<Boolean> {

        /**
         * Held weakly so a pending lookup does not keep the presenter alive; if the presenter has
         * been collected, the answer is dropped.
         */
        private WeakReference<CoursePresenter> callerWeak;

        private FavoriteStatusCallback(CoursePresenter caller) {
            this.callerWeak = new WeakReference<>(caller);
        }

        @Override
        public void onContentRetrieved(Boolean content) {
            CoursePresenter caller = callerWeak.get();
            if (caller != null) {
                caller.onFavoriteStatusReceived(content);
            }
        }
    }


    private static class PodcastStatusCallback implements ContentCallback<Pair<Boolean, Boolean>> {

        private WeakReference<CoursePresenter> callerWeak;

        private PodcastStatusCallback(CoursePresenter caller) {
            this.callerWeak = new WeakReference<>(caller);
        }

        @Override
        public void onContentRetrieved(Pair<Boolean, Boolean> content) {
            CoursePresenter caller = callerWeak.get();
            if (caller != null) {
                caller.onPodcastStatusReceived(content);
            }
        }
    }

}
