/*
 * Loads a course post and its parent category for the single-course view and controls
 * text-to-speech for that post. setParentCategory looks up the category and enables the quiz
 * button when the category contains a quiz child. loadCourse fetches the post through a
 * PostCallback that returns in onGetCourseCompleted, which stores the post, displays it and
 * enables the speech button when the post allows speech. Speech events from EventBus are matched
 * against the stored post id, so events for other tracks are ignored.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course;

import android.text.TextUtils;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentChildType;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.ui.core.contentCallback.PostCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.PostCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;
import com.jaldevan.balthazar.android.ui.core.tts.TTSTrack;
import com.jaldevan.balthazar.android.ui.core.tts.TextToSpeechHelper;
import com.jaldevan.balthazar.android.ui.core.tts.events.TTSPlaybackEvent;
import com.jaldevan.balthazar.android.ui.core.tts.events.TTSReadyEvent;
import com.jaldevan.balthazar.android.ui.core.tts.events.TTSStopEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SingleCoursePresenter extends BasePresenter<SingleCourseMvp.IView> implements SingleCourseMvp.IPresenter, PostCallbackCaller {

    private final IContentDatasource contentDatasource;
    private final IAnalyticsManager analyticsManager;

    private String parentCategoryId;
    private Category parentCategory;
    private Post post;

    private final TextToSpeechHelper ttsHelper;

    SingleCoursePresenter(IContentDatasource contentDatasource, IAnalyticsManager analyticsManager, TextToSpeechHelper ttsHelper) {
        this.contentDatasource = contentDatasource;
        this.analyticsManager = analyticsManager;
        this.ttsHelper = ttsHelper;
    }

    @Override
    public void setParentCategory(String parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
        this.parentCategory = contentDatasource.getCategory(parentCategoryId);

        // A null or empty child list leaves the quiz button off; the view call repeats once per
        // quiz child, each time with the same category.
        if (parentCategory != null && parentCategory.childList() != null && !parentCategory.childList().isEmpty()) {

            for (ContentChild child : parentCategory.childList()) {

                if (ContentChildType.QUIZ == child.type()) {
                    view.setQuizButtonAvailable(parentCategory);
                }
            }
        }
    }

    @Override
    public void loadCourse(String postId) {
        contentDatasource.getPost(postId, new PostCallback(this));
    }

    @Override
    public void startTextToSpeech() {
        // Nothing is spoken until a post with non-empty content is loaded; analytics are tracked
        // only when the category was found.
        if (post != null && !TextUtils.isEmpty(post.content())) {
            if (parentCategory != null) {
                AnalyticsUtils.trackPodcastPlayedEvent(analyticsManager, contentDatasource, parentCategory);
            }
            // The track id is the post id, which is how the stop and playback events below are
            // matched to this post.
            ttsHelper.speak(TTSTrack.newBuilder().id(post.id()).addPost(post).build());
        }
    }

    @Override
    public void stopTextToSpeech() {
        ttsHelper.stop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadyEvent(TTSReadyEvent event) {
        // Covers the helper becoming ready after the post loaded, when onGetCourseCompleted could
        // not yet show the button.
        if (post != null && isTTSEnabled()) {
            view.displayTextToSpeechButton();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopEvent(TTSStopEvent event) {
        if (isTTSEnabled() && post != null && TextUtils.equals(event.id, post.id())) {
            view.setPlayButtonMode();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaybackEvent(TTSPlaybackEvent event) {

        if (post == null || !TextUtils.equals(post.id(), event.id)) {
            return;
        }

        // Type 1 moves the view to its started state; types 2 and 3 both return it to play mode;
        // any other value is ignored.
        switch (event.playbackType) {

            case 1:
                view.textToSpeechStarted();
                break;
            case 2:
                view.setPlayButtonMode();
                break;
            case 3:
                view.setPlayButtonMode();
                break;
            default:
                break;
        }
    }

    @Override
    public void registerEvents() {

        // Guarded because both the fragment's onStart and onGetCourseCompleted register, and
        // EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void unregisterEvents() {

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onQuizButtonClicked() {
        view.openQuiz();
    }

    private boolean isTTSEnabled() {
        return post != null && post.textToSpeech();
    }

    @Override
    public void onGetCourseCompleted(Post post) {
        // The post is stored even when null, so a null result clears the earlier post and later
        // speech calls do nothing.
        this.post = post;
        if (post != null && view != null) {

            view.displayCourseContent(post.title(), post.content());

            boolean isTTSEnabled = isTTSEnabled();
            if (ttsHelper.isReady() && isTTSEnabled) {
                view.displayTextToSpeechButton();
            }

            if (isTTSEnabled) {
                view.setHasFloatingButton();
            }

            // Registers after a post exists so ready, stop and playback events reach this
            // presenter; the guard in registerEvents makes a repeat call harmless.
            registerEvents();
        }
    }
}
