/*
 * Hosts a job test quiz as a pager of question pages with one shared bottom button, and lets
 * `JobTestDetailPresenter` load and drive it. On each resume the presenter loads the progression
 * for the job id from the intent and switches the screen between progress, content and error
 * states. On the first load the pager jumps to the first unanswered question. The question pages
 * call back into this view to show or hide the bottom button and to raise the furthest page the
 * adapter will allow. Pausing cancels the pending load, and finishing the last question replaces
 * this screen with the results screen.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.tests.details;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.counter.CounterManager;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.progression.JobTestQuizProgression;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.core.views.viewpager.DirectionAllowedViewPager;
import com.jaldevan.balthazar.android.ui.main.jobs.tests.results.JobTestResultActivity;

public class JobTestDetailActivity extends BaseMvpActivity<JobTestDetailMvp.IPresenter> implements JobTestDetailMvp.IView, ViewPager.OnPageChangeListener {

    /**
     * Intent extra key under which `start` stores the job id that `initIntentExtra` reads back.
     */
    private static final String JOB_ID_BUNDLE_KEY = "job_id_bundle_key";

    @BindView(R.id.list_view_pager)
    DirectionAllowedViewPager viewPager;

    @BindView(R.id.list_error_view)
    ErrorView errorView;

    @BindView(R.id.list_progressbar)
    View progressBar;

    @BindView(R.id.quiz_validate_current_question)
    TextView questionButton;

    @BindView(R.id.activity_toolbar_title)
    TextView toolbarTitle;

    private JobTestDetailPagerAdapter adapter;
    private String jobId;

    /**
     * The only shown way to open this screen: it packs the job id into the intent so that later
     * loads can request that job's quiz.
     */
    public static void start(@NonNull Context context, @NonNull String jobId) {
        Intent starter = new Intent(context, JobTestDetailActivity.class);
        starter.putExtra(JOB_ID_BUNDLE_KEY, jobId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_job_test_detail);
        ButterKnife.bind(this);

        // Runs after `ButterKnife.bind`, because every init step uses bound views except the
        // toolbar lookup; the job id only needs to be set before `onResume` triggers the first
        // load.
        initToolbar();
        initIntentExtra();
        initErrorView();
        initViewPager();

        // Increment the number of job quizzes opened.
        CounterManager.getInstance(this).addJobQuizOpened();
    }

    @Override
    protected JobTestDetailMvp.IPresenter createPresenter() {
        // Each new presenter gets its own content datasource built from this activity's context.
        return new JobTestDetailPresenter(DatasourceFactory.contentDatasource(this));
    }

    //region INIT

    private void initIntentExtra() {
        // If the extra is missing this stays null, and null is then passed to the presenter's load
        // unchanged.
        this.jobId = getIntent().getStringExtra(JOB_ID_BUNDLE_KEY);
    }

    private void initViewPager() {
        adapter = new JobTestDetailPagerAdapter();
        viewPager.setAdapter(adapter);
        // This activity listens to page changes so it can tell the adapter which question page is
        // now visible.
        viewPager.addOnPageChangeListener(this);
    }

    private void initErrorView() {
        // A single white color is used for both the error title and the error text.
        int errorViewColor = ContextCompat.getColor(getApplicationContext(), R.color.colorWhite);
        errorView.setErrorIcon(R.drawable.img_infoview);
        errorView.setErrorTitle(getString(R.string.courseAndQuiz_quizScreen_noContentError_title));
        errorView.setErrorTitleColor(errorViewColor);
        errorView.setErrorText(getString(R.string.courseAndQuiz_quizScreen_noContentError_detailText));
        errorView.setErrorTextColor(errorViewColor);
        errorView.setErrorButtonListener(null);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because `setToolbarTitle` writes the job title into the
        // layout's own `toolbarTitle` text view instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon simply finishes the screen; answers are already saved when a
                // choice is clicked.
                finish();
            }
        });
    }

    //endregion

    //region IMPLEMENTS

    // IView
    @Override
    public void onDataRetrieved(@NonNull JobTestQuizProgression progression, int lastUnansweredQuestionIndex) {
        // The count is read before `setData`, so zero here means no questions were shown yet and
        // this is the first load.
        boolean isFirstDataRefresh = adapter.getCount() == 0;
        adapter.setData(progression);
        // Lets the adapter allow pages up to the first unanswered question; `setMaxScrollPage`
        // clamps values beyond the question count.
        adapter.setMaxScrollPage(lastUnansweredQuestionIndex);
        viewPager.setCurrentItem(lastUnansweredQuestionIndex, false);
        if (isFirstDataRefresh) {
            // On the first load the visible page is announced by hand. For example, with questions
            // 0 to 2 answered, index 3 is shown and `notifyItemVisible(3)` lets that page refresh
            // the bottom button.
            onPageSelected(lastUnansweredQuestionIndex); // first time, we need to notify page change manually
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        toolbarTitle.setText(title);
    }

    //endregion

    //region REFRESH

    private void refresh() {
        // Reloads on every resume, so answers saved elsewhere are reflected; the presenter shows
        // the progress bar first.
        presenter.loadData(jobId);
    }

    //endregion

    //region LIFECYCLE

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any load still in flight, so its result is not delivered to a paused screen.
        presenter.releaseSubscription();
    }

    //endregion

    //region IView

    @Override
    public void displayNextButton() {
        questionButton.setText(R.string.courseAndQuiz_quizScreen_next_question_button_text);
        questionButton.setVisibility(View.VISIBLE);
        // An answered question unlocks swiping in both directions, while `hideBottomButton` limits
        // it to `LEFT`. `displayEndQuizButton` leaves the direction as it was.
        viewPager.setAllowedSwipeDirection(DirectionAllowedViewPager.SwipeDirection.ALL);
    }

    @Override
    public void displayEndQuizButton() {
        questionButton.setText(R.string.courseAndQuiz_quizScreen_finish_question_button_text);
        questionButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBottomButton() {
        questionButton.setVisibility(View.INVISIBLE);
        viewPager.setAllowedSwipeDirection(DirectionAllowedViewPager.SwipeDirection.LEFT);
    }

    @Override
    public void onQuestionAnswered(int position) {
        // Raises the furthest reachable page to the one after the answered question. For example,
        // answering page 2 allows page 3.
        adapter.setMaxScrollPage(position + 1);
    }

    @Override
    public void startQuizResultsScreen() {
        // Finishing first removes the quiz from the back stack, so leaving the results screen does
        // not return to a finished quiz.
        finish();
        JobTestResultActivity.start(this, jobId, true);
    }

    //endregion

    //region LISTENERS

    @OnClick(R.id.quiz_validate_current_question)
    public void onValidateButtonClicked() {

        int currentItem = viewPager.getCurrentItem();
        // The button ends the quiz on the last page and otherwise scrolls one page forward. With 5
        // questions, a click on page 4 finishes the quiz and a click on page 2 moves to page 3.
        if (currentItem == adapter.getCount() - 1) {   // on end quiz screen
            presenter.onQuizFinished();
        } else { // on next question screen
            viewPager.setCurrentItem(currentItem + 1);
        }
    }

    //endregion

    @Override
    protected boolean isConnectedActivity() {
        return true;
    }

    //region UI

    @Override
    public void displayContentList() {
        // Clearing the listener and cancelling first stops a running hide animation's end callback
        // from making the view invisible after it is shown again.
        viewPager.animate().setListener(null).cancel();
        // The fade-in restarts only when the view is hidden or partly faded, so a repeated call on
        // a fully shown view does not flicker.
        if (viewPager.getVisibility() != View.VISIBLE || viewPager.getAlpha() < 1) {
            viewPager.setAlpha(0f);
            viewPager.setVisibility(View.VISIBLE);
            viewPager.animate().alpha(1f).setListener(null);
        }
        hideProgressBar();
        hideErrorView();
    }

    @Override
    public void displayProgressBar() {
        // Same cancel-then-fade-in pattern as `displayContentList`, applied to the progress bar.
        progressBar.animate().setListener(null).cancel();
        if (progressBar.getVisibility() != View.VISIBLE || progressBar.getAlpha() < 1) {
            progressBar.setAlpha(0f);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.animate().alpha(1f).setListener(null);
        }
        hideContentList();
        hideErrorView();
    }

    @Override
    public void displayErrorView() {
        // Same cancel-then-fade-in pattern as `displayContentList`, applied to the error view.
        errorView.animate().setListener(null).cancel();
        if (errorView.getVisibility() != View.VISIBLE || errorView.getAlpha() < 1) {
            errorView.setAlpha(0f);
            errorView.setVisibility(View.VISIBLE);
            errorView.animate().alpha(1f).setListener(null);
        }
        hideContentList();
        hideProgressBar();
    }

    private void hideContentList() {
        // The view fades out only if it is visible, and it becomes `INVISIBLE` only when the fade
        // ends; `INVISIBLE` keeps its layout space, unlike `GONE`.
        if (viewPager.getVisibility() == View.VISIBLE) {
            viewPager.animate().setListener(null).cancel();
            viewPager.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    viewPager.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    private void hideProgressBar() {
        // Same fade-out pattern as `hideContentList`, applied to the progress bar.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.animate().setListener(null).cancel();
            progressBar.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    private void hideErrorView() {
        // Same fade-out pattern as `hideContentList`, applied to the error view.
        if (errorView.getVisibility() == View.VISIBLE) {
            errorView.animate().setListener(null).cancel();
            errorView.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    errorView.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    //endregion

    //region ViewPager.OnPageChangeListener

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // Passes the selection to the adapter, which tells every live page whether it is the one
        // now shown.
        adapter.notifyItemVisible(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }

    //endregion

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        // do nothing
    }
}
