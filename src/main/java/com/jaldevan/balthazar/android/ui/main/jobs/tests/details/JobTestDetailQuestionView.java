/*
 * One page of a job-test quiz: a question rendered in a web view, with a progression header laid
 * over its top. The constructors inflate the layout and, outside the layout editor, bind the
 * views, create and attach the presenter, and set up the web view client. `setModel` hands the
 * data to the presenter and fills the header. The presenter then calls back into this view as its
 * IView, for example through `setWebViewData`, which loads the question template with the web view
 * hidden. `onPageFinishedLoading` pads the page below the header and shows it. Choice clicks go to
 * the presenter, and its button and answer callbacks are relayed to JobTestDetailActivity.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.tests.details;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.Question;
import com.jaldevan.balthazar.android.core.model.content.progression.JobTestQuestionProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.JobTestQuizProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.QuestionProgressionStatus;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.core.adapters.IViewPagerItem;
import com.jaldevan.balthazar.android.ui.core.views.CircularProgressBar;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarQuestionWebViewClient;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebViewTemplate;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuestionMustacheItem;
import com.jaldevan.balthazar.android.ui.photo.PhotoViewerActivity;
import com.jaldevan.balthazar.android.utils.IntentUtils;

import java.util.List;

public class JobTestDetailQuestionView extends FrameLayout implements BalthazarQuestionWebViewClient.QuestionChoiceSelectionListener, JobTestDetailQuestionMvp.IView, IViewPagerItem {

    /**
     * Stays null in edit mode because `init` is skipped there, which is why the attach and detach
     * hooks check for null.
     */
    private JobTestDetailQuestionPresenter presenter;

    @BindView(R.id.question_web_view) BalthazarWebView webView;
    @BindView(R.id.question_quiz_progression_container) View headerContainer;
    @BindView(R.id.question_quiz_progression_progressbar) CircularProgressBar questionProgressBar;
    @BindView(R.id.question_quiz_progression_current) TextView questionPosition;
    @BindView(R.id.question_quiz_progression_total) TextView questionTotal;

    public JobTestDetailQuestionView(@NonNull Context context) {
        super(context);
        initLayout(context);
        // In the layout editor only the layout is inflated; binding, the presenter and its
        // datasource are skipped.
        if (!isInEditMode()) init(context, null);
    }

    public JobTestDetailQuestionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
        if (!isInEditMode()) init(context, attrs);
    }

    public JobTestDetailQuestionView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
        if (!isInEditMode()) init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public JobTestDetailQuestionView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayout(context);
        if (!isInEditMode()) init(context, attrs);
    }

    private void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_job_test_question, this, true);
        final int padding = getResources().getDimensionPixelOffset(R.dimen.spacing_medium);
        // Only horizontal padding is applied, taken from `spacing_medium`; top and bottom stay
        // zero.
        setPadding(padding, 0, padding, 0);
    }

    private void init(Context context, AttributeSet attrs) {
        // Must run before `initWebView`, which reads `webView` and `headerContainer`.
        ButterKnife.bind(this);
        initPresenter();
        initWebView();
    }

    private void initPresenter() {
        presenter = new JobTestDetailQuestionPresenter(DatasourceFactory.contentDatasource(getContext()));
        // The presenter is attached right away; `onAttachedToWindow` attaches it again each time
        // the view re-enters a window.
        presenter.attachView(this);
    }

    private void initWebView() {
        webView.setWebViewClient(new BalthazarQuestionWebViewClient(this));
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setOnWebviewScrollChangedListener(new BalthazarWebView.OnWebviewScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (ViewCompat.isAttachedToWindow(v)) {
                    // The header moves up by exactly the page's scroll offset, so it scrolls away
                    // with the content; for example, a `scrollY` of 120 gives a translation of
                    // -120 px.
                    headerContainer.setTranslationY(-webView.getScrollY());
                }
            }
        });
    }

    public void setModel(@NonNull JobTestQuizProgression progression, @NonNull JobTestQuestionProgression item, int position, int total) {
        presenter.setModel(progression, item, position, total);

        // `position` is zero-based. With position 2 and total 10, the header shows "3" and "/10",
        // and the bar shows 2 of 10.
        questionPosition.setText(String.valueOf(position + 1));
        questionTotal.setText(String.format("/%s", String.valueOf(total)));
        questionProgressBar.setMax(total);
        questionProgressBar.setProgress(position);
    }

    @Override
    public void setWebViewData(@NonNull Question question, List<Integer> questionsAnsweredIndexes, QuestionProgressionStatus progressionStatus) {
        Resources res = getResources();

        // The answered indexes go to the template as a JavaScript array literal, and
        // `getJavascriptArray(null)` yields "[]".
        QuestionMustacheItem mustacheData = QuestionMustacheItem.create(
                "file:///android_asset/MathJax",
                "file:///android_asset/fonts/Avenir",
                question,
                res.getString(R.string.courseAndQuiz_quizScreen_answer_right_title_text),
                res.getString(R.string.courseAndQuiz_quizScreen_answer_wrong_title_text),
                "",
                progressionStatus,
                getJavascriptArray(questionsAnsweredIndexes),
                getJavascriptArray(null),
                false);

        // Kept hidden until `onPageFinishedLoading` sets the top padding, so the page is not shown
        // sliding under the header.
        webView.setVisibility(GONE);
        webView.loadMustacheTemplate(BalthazarWebViewTemplate.QUESTION, mustacheData);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    @NonNull
    private <T> String getJavascriptArray(List<T> javaList) {
        final StringBuilder arrayPositionsBuilder = new StringBuilder();
        arrayPositionsBuilder.append("[");
        if (javaList != null) {
            for (int i = 0; i < javaList.size(); i++) {
                if (i > 0) {
                    arrayPositionsBuilder.append(", ");
                }
                final T currentObject = javaList.get(i);
                if (currentObject instanceof String) {
                    arrayPositionsBuilder.append("'").append(currentObject).append("'");
                } else {
                    arrayPositionsBuilder.append(currentObject);
                }
            }
        }
        arrayPositionsBuilder.append("]");
        return arrayPositionsBuilder.toString();
    }

    @Override
    public void launchUrlIntent(String redirectUrl) {
        // An empty URL starts no activity.
        if (!TextUtils.isEmpty(redirectUrl)) {
            getContext().startActivity(IntentUtils.createUrlIntent(redirectUrl));
        }
    }

    @Override
    public void onPageFinishedLoading() {
        // If the page finishes loading after the view has left the window, it stays hidden and
        // unpadded.
        if (ViewCompat.isAttachedToWindow(this)) {
            // Push the page content below the progression header, which overlays the web view
            final int progressionHeight = headerContainer.getHeight();
            // The header's pixel height is converted to dp and floored, since CSS px in the page
            // map to dp; for example, 168 px at density 2.0 gives 84.
            final int progressionHeightDp = Double.valueOf(Math.floor(progressionHeight / getContext().getResources().getDisplayMetrics().density)).intValue();
            webView.setVisibility(VISIBLE);
            webView.evaluateJavascriptCompat("document.body.style.paddingTop = '" + progressionHeightDp + "px';");
        }
    }

    @Override
    public void onChoiceClicked(int choiceClickedIndex, int nbSelectedNodes) {
        // The web view client reports the clicked choice and how many nodes are selected; the
        // presenter decides what follows.
        presenter.onChoiceClicked(choiceClickedIndex, nbSelectedNodes);
    }

    @Override
    public void onChoiceSelected(List<Integer> choiceSelectedIndexList) {
    }

    @Override
    public void onBackClicked() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // `presenter` is null only in edit mode; otherwise the presenter is re-attached whenever
        // the view returns to a window.
        if (presenter != null) presenter.attachView(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops the presenter from calling back into a view that is no longer in a
        // window.
        if (presenter != null) presenter.detachView();
    }

    @Override
    public void displayNextButton() {
        // These relays act only when the view's context is a JobTestDetailActivity; with any other
        // context they do nothing.
        if (getContext() instanceof JobTestDetailActivity) {
            ((JobTestDetailActivity) getContext()).displayNextButton();
        }
    }

    @Override
    public void displayEndQuizButton() {
        if (getContext() instanceof JobTestDetailActivity) {
            ((JobTestDetailActivity) getContext()).displayEndQuizButton();
        }
    }

    @Override
    public void hideBottomButton() {
        if (getContext() instanceof JobTestDetailActivity) {
            ((JobTestDetailActivity) getContext()).hideBottomButton();
        }
    }

    @Override
    public void onQuestionAnswered(int position) {
        // Passes the answered question's position on to the activity, under the same context check
        // as the button relays.
        if (getContext() instanceof JobTestDetailActivity) {
            ((JobTestDetailActivity) getContext()).onQuestionAnswered(position);
        }
    }

    @Override
    public void onPageVisible(int position, boolean isPageVisible) {
        // The pager reports whether this page is currently visible; the presenter receives the
        // position and flag unchanged.
        presenter.onPageVisible(position, isPageVisible);
    }

    @Override
    public void openImageUrl(String imageUrl) {
        // Image URLs tapped in the question open in PhotoViewerActivity.
        PhotoViewerActivity.start(getContext(), imageUrl);
    }
}
