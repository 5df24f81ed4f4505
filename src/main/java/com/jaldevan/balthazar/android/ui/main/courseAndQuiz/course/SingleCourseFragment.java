/*
 * Shows one course post in a web view and drives its two floating buttons: text-to-speech
 * play/stop and open-quiz. The fragment reads the category and post ids from its arguments and
 * binds views in onCreateView. In onViewCreated it prepares speech and the web view, then asks the
 * presenter to resolve the category and load the post. The presenter answers through the IView
 * callbacks, which set the hasQuizButton and hasPodcastButton flags consulted when the page loads
 * and scrolls. canStartPodcast decides what a tap on the speech button does, and the play and stop
 * modes flip it.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.core.adapters.IViewPagerItem;
import com.jaldevan.balthazar.android.ui.core.mvp.MvpFragment;
import com.jaldevan.balthazar.android.ui.core.tts.TextToSpeechHelper;
import com.jaldevan.balthazar.android.ui.core.views.FloatingTextButton;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebViewClient;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebViewTemplate;
import com.jaldevan.balthazar.android.ui.core.webview.SimpleMustacheData;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity;
import com.jaldevan.balthazar.android.ui.photo.PhotoViewerActivity;
import com.jaldevan.balthazar.android.utils.IntentUtils;

public class SingleCourseFragment extends MvpFragment<SingleCourseMvp.IPresenter> implements SingleCourseMvp.IView, IViewPagerItem, BalthazarWebViewClient.WebViewClientListener, BalthazarWebView.OnWebviewScrollChangeListener {

    /**
     * Argument keys written by newInstance and required by onCreate.
     */
    private static final String CATEGORY_ID_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course.SingleCourseFragment.categoryId";
    private static final String POST_ID_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course.SingleCourseFragment.postId";

    /**
     * Extra bottom padding in CSS pixels, so the floating buttons do not cover the end of the
     * page.
     */
    private static final int WEBVIEW_CONTENT_PADDING_BOTTOM = 75;

    /**
     * Minimum vertical scroll change, in pixels, before the buttons are shown or hidden; smaller
     * jitters are ignored.
     */
    private static final int SCROLL_THRESHOLD = 6;

    private String categoryId;
    private String postId;
    private boolean canStartPodcast;

    /**
     * Starts true, so a page that finishes loading before the first onResume skips the padding and
     * the end check.
     */
    private boolean isPaused = true;

    @BindView(R.id.btn_quiz)
    FloatingTextButton btnQuiz;

    private boolean hasQuizButton;
    private boolean hasPodcastButton;

    private Category parentCategory;

    @BindDimen(R.dimen.floating_button_padding)
    int floatingButtonPadding;

    @BindView(R.id.single_course_content_webview)
    BalthazarWebView contentWebView;

    @BindView(R.id.tts_button)
    FloatingActionButton ttsButton;

    @BindView(R.id.tts_progressbar)
    ProgressBar ttsProgressBar;

    /**
     * Only the ids go into the arguments, so the fragment can be rebuilt from its Bundle; both
     * objects must be non-null here.
     */
    public static SingleCourseFragment newInstance(Category parentCategory, Post course) {
        Bundle args = new Bundle();
        args.putString(CATEGORY_ID_EXTRA_KEY, parentCategory.id());
        args.putString(POST_ID_EXTRA_KEY, course.id());
        SingleCourseFragment fragment = new SingleCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private TextToSpeechHelper textToSpeechHelper;

    private Unbinder unbinder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Both keys are required; a fragment built without newInstance fails fast here instead of
        // loading nothing.
        if (args != null && args.containsKey(CATEGORY_ID_EXTRA_KEY) && args.containsKey(POST_ID_EXTRA_KEY)) {
            categoryId = args.getString(CATEGORY_ID_EXTRA_KEY);
            postId = args.getString(POST_ID_EXTRA_KEY);
        } else {
            throw new IllegalArgumentException("Fragment must be created with a post id.");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTextToSpeech();
        initWebView();
        // setParentCategory runs before the load starts, so hasQuizButton is already decided when
        // the course page triggers onPageFinishedLoading.
        presenter.setParentCategory(categoryId);
        presenter.loadCourse(postId);
    }

    private void initWebView() {
        contentWebView.setOnWebviewScrollChangedListener(this);
        contentWebView.setWebViewClient(new BalthazarWebViewClient(this));
    }

    private void initTextToSpeech() {
        textToSpeechHelper = TextToSpeechHelper.getInstance(getContext());
        textToSpeechHelper.initialize(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder nulls every bound view field, so callbacks that arrive after this point
        // must check for null, as the progress bar's fade listener does.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected SingleCourseMvp.IPresenter createPresenter() {
        // The presenter receives the content datasource, analytics manager and speech helper, all
        // obtained from the fragment's context.
        return new SingleCoursePresenter(DatasourceFactory.contentDatasource(getContext()), DatasourceFactory.analyticsManager(getContext()), TextToSpeechHelper.getInstance(getContext()));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_single_course, container, false);
        // Binding must happen here, before onViewCreated uses contentWebView and the buttons; the
        // returned Unbinder is released in onDestroyView.
        this.unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void displayCourseContent(String title, String content) {
        SimpleMustacheData mustacheData = SimpleMustacheData.create(title, content);
        contentWebView.loadMustacheTemplate(BalthazarWebViewTemplate.COURSE, mustacheData);
    }

    @Override
    public void displayTextToSpeechButton() {
        ttsButton.show();
    }

    @Override
    public void hideTextToSpeechButton() {
        ttsButton.hide();
    }

    private void showProgressBar() {
        // Fades in only from hidden. Setting the listener to null drops any pending hide listener
        // on this view's animator, which would otherwise make the bar invisible at the end of the
        // new fade-in.
        if (ttsProgressBar.getVisibility() != View.VISIBLE) {
            ttsProgressBar.setAlpha(0f);
            ttsProgressBar.setVisibility(View.VISIBLE);
            ttsProgressBar.animate()
                    .alpha(1f)
                    .setListener(null);
        }
    }

    private void hideProgressBar() {
        if (ttsProgressBar.getVisibility() == View.VISIBLE) {
            ttsProgressBar.animate()
                    .alpha(0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The fade can end after onDestroyView has nulled the field, hence the
                            // check.
                            if (ttsProgressBar != null) {
                                ttsProgressBar.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
        }
    }

    @Override
    public void setStopButtonMode() {
        // After this, the next tap on the speech button stops speech instead of starting it.
        ttsButton.setImageResource(R.drawable.ic_stop_white_24dp);
        canStartPodcast = false;
    }

    @Override
    public void setPlayButtonMode() {
        // Besides restoring the icon, removes any loading spinner, since playback has ended or
        // been stopped.
        ttsButton.setImageResource(R.drawable.ic_play);
        hideProgressBar();
        canStartPodcast = true;
    }

    @Override
    public void setHasFloatingButton() {
        // Called when the post allows speech; the button starts in play mode.
        hasPodcastButton = true;
        canStartPodcast = true;
    }

    @Override
    public void textToSpeechStarted() {
        // The spinner shown on tap stays up until playback actually begins.
        hideProgressBar();
        setStopButtonMode();
    }

    @Override
    public void setQuizButtonAvailable(Category parentCategory) {
        hasQuizButton = true;
        this.parentCategory = parentCategory;
    }

    @Override
    public void openQuiz() {
        Intent intent = QuizActivity.getQuizStartingIntent(getContext(), parentCategory);
        // Reorder-to-front brings an existing quiz activity forward instead of starting another
        // copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The speech helper gets the first claim on the result; only results it does not handle
        // reach the base class.
        if (!textToSpeechHelper.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.btn_quiz)
    void onQuizButtonClicked() {
        presenter.onQuizButtonClicked();
    }

    @OnClick(R.id.tts_button)
    void onTextToSpeechButtonClicked() {
        // Example: after setHasFloatingButton, canStartPodcast is true, so the first tap shows the
        // spinner, switches to stop and starts speech; the second tap restores play mode and
        // stops. The stop icon is set at once, before the presenter reports playback.
        if (canStartPodcast) {
            showProgressBar();
            setStopButtonMode();
            presenter.startTextToSpeech();
        } else {
            setPlayButtonMode();
            presenter.stopTextToSpeech();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Matched by unregistration in onStop, so the presenter's event subscription follows the
        // visible lifecycle.
        registerTTSEvent();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterTTSEvent();
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
    }

    private void registerTTSEvent() {
        presenter.registerEvents();
    }

    private void unregisterTTSEvent() {
        presenter.unregisterEvents();
    }

    @Override
    public void onPageVisible(int position, boolean visible) {
        // Nothing special to do
    }

    @Override
    public void launchUrlIntent(String redirectUrl) {
        // Empty URLs are ignored instead of starting an intent.
        if (!TextUtils.isEmpty(redirectUrl)) {
            startActivity(IntentUtils.createUrlIntent(redirectUrl));
        }
    }

    @Override
    public void onPageFinishedLoading() {

        // Padding and the delayed end check apply only when a button exists and the fragment is
        // resumed.
        if ((hasPodcastButton || hasQuizButton) && !isPaused) {
            // The padding is injected by script after load; with the constant 75, the script sets
            // paddingBottom to '75px'.
            contentWebView.evaluateJavascriptCompat(
                    String.format("document.body.style.paddingBottom = '%spx';", WEBVIEW_CONTENT_PADDING_BOTTOM));

            // Check the end of the page once loaded, for when the user doesn't scroll
            (new Handler()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    onWebviewEndReached();
                }
            }, 1000);
        }
    }

    @Override
    public void openImageUrl(String url) {
        PhotoViewerActivity.start(getActivity(), url);
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // At the bottom end, onWebviewEndReached() already made the buttons appear

        if (!onWebviewEndReached()) {

            // Example: scrollY 100 from oldScrollY 110 gives a diff of 10, above 6, and moving up
            // shows the available buttons; moving from 100 to 104 gives 4 and changes nothing.
            int scrollDiff = Math.abs(scrollY - oldScrollY);

            // Scrolling up = showing buttons
            if (scrollY < oldScrollY && scrollDiff > SCROLL_THRESHOLD) {

                if (hasPodcastButton) {
                    ttsButton.show();
                }

                if (hasQuizButton) {
                    btnQuiz.show();
                }
            } else if (scrollY > oldScrollY && scrollDiff > SCROLL_THRESHOLD) {
                // On a downward scroll both buttons are hidden, whether or not they are available.
                ttsButton.hide();
                btnQuiz.hide();
            }
        }
    }

    /**
     * Returns true at the bottom and shows the available buttons as a side effect; onScrollChange
     * uses the result to skip its direction logic.
     */
    private boolean onWebviewEndReached() {

        // canScrollVertically(1) is false when the view cannot scroll further down, either at the
        // bottom or when the content fits. The null check covers the delayed call running after
        // the view was unbound.
        if (contentWebView != null && !contentWebView.canScrollVertically(1)) {

            // End reached
            if (hasPodcastButton) {
                ttsButton.show();
            }

            if (hasQuizButton) {
                btnQuiz.show();
            }

            return true;
        } else {
            return false;
        }
    }
}
