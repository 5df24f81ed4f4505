/*
 * Screen that lists the user's in-progress study content, with headers and rows drawn through
 * InProgressAdapter inside an ads list adapter laid out on a grid. onCreateView binds the views,
 * onViewCreated reads the optional testing and exam categories and builds the list, and onResume
 * asks the presenter for data, choosing training content when either category is given. The
 * presenter then drives the view through the IView callbacks, which fade the list, progress bar
 * and error view in and out and launch course, quiz or training screens. Each launch releases the
 * list's ads, and onResume refreshes them once they have been released.
 */
package com.jaldevan.balthazar.android.ui.main.progression.inprogress;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.ads.AdsType;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.ads.adsList.AdsListAdapter;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.core.views.recyclerview.ListPaddingDecoration;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course.CourseActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity;
import com.jaldevan.balthazar.android.ui.main.training.TrainingType;
import com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.TrainingAnnalsActivity;
import com.jaldevan.balthazar.android.utils.TabletUtils;

import java.util.List;

public class InProgressFragment extends AbstractMainFragment<InProgressMvp.IPresenter> implements InProgressMvp.IView, ErrorView.ErrorButtonListener {


    /**
     * Shared request code for every screen this list starts for a result.
     */
    private static final int STUDY_CONTENT_SCREEN_REQUEST_CODE = 25;
    private static final String EXTRA_CATEGORY_TESTING = "EXTRA_CATEGORY_TESTING";
    private static final String EXTRA_CATEGORY_EXAM = "EXTRA_CATEGORY_EXAM";

    private Unbinder unbinder;
    private Category categoryExam, categoryTesting;
    private AdsListAdapter<Object> adapter;

    @BindView(R.id.list_errorview) protected ErrorView errorView;
    @BindView(R.id.list_progressbar) ProgressBar progressBar;
    @BindView(R.id.list_recyclerview) RecyclerView recyclerView;

    /**
     * Either category may be null; when both are null the screen loads course and quiz content
     * instead of training.
     */
    public static InProgressFragment newInstance(@Nullable Category categoryTesting, @Nullable Category categoryExam) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_CATEGORY_TESTING, categoryTesting);
        args.putParcelable(EXTRA_CATEGORY_EXAM, categoryExam);
        InProgressFragment fragment = new InProgressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The error view and progress bar are made visible but fully transparent, so the presenter
        // shows and hides them only by animating alpha.
        errorView.setVisibility(View.VISIBLE);
        errorView.setAlpha(0);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setAlpha(0);
        // The categories are read here, before setupRecyclerView, because the adapter's header
        // titles are taken from them.
        if (getArguments() != null) {
            categoryExam = getArguments().getParcelable(EXTRA_CATEGORY_EXAM);
            categoryTesting = getArguments().getParcelable(EXTRA_CATEGORY_TESTING);
        }
        setupRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume reloads the list after the user returns from a launched screen;
        // for example, with only categoryExam set, the presenter gets ContentType.TRAINING.
        if (categoryTesting == null && categoryExam == null) {
            presenter.loadData(ContentType.COURSE_AND_QUIZ);
        } else {
            presenter.loadData(ContentType.TRAINING);
        }
        // Ads released by a launch method are rebuilt when the fragment comes back; the isAdded
        // and null checks skip the refresh when the fragment is not attached or the list has not
        // been built.
        if (isAdded() && adapter != null && adapter.isAdsReleased()) {
            adapter.forceRefreshAdsList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ads are released before the views are unbound, and unbinder is set to null so the
        // bindings cannot be cleared twice through this field.
        if (adapter != null) {
            adapter.releaseAds();
        }
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected InProgressMvp.IPresenter createPresenter() {
        Context context = getContext();
        return new InProgressPresenter(DatasourceFactory.contentDatasource(context), DatasourceFactory.analyticsManager(context), SharedPreferencesUtils.getInstance(context));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_simple_list, container, false);
        // Binding here fills errorView, progressBar and recyclerView before onViewCreated uses
        // them.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    private void setupRecyclerView() {
        // A missing category gives an empty header title instead of null, which meets the
        // adapter's non-null parameters.
        adapter = new AdsListAdapter<>(DatasourceFactory.adsManager(getContext()), new InProgressAdapter(presenter, categoryTesting != null ? categoryTesting.title() : "", categoryExam != null ? categoryExam.title() : ""), presenter, AdsType.LIST_HOME, TabletUtils.isTablet(getActivity()));
        // The span count comes from the ads adapter, and the span of each position is asked of it
        // too, so header rows can widen on tablets.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), adapter.getSpanCount());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        recyclerView.addItemDecoration(new ListPaddingDecoration(getContext(), 0, 8));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void displayContentList() {
        recyclerView.animate().alpha(1);
    }

    @Override
    public void setItems(List<Object> studyContentInProgressList) {
        adapter.setItemList(studyContentInProgressList);
    }

    @Override
    public void hideContentList() {
        recyclerView.animate().alpha(0);
    }

    @Override
    public void displayProgressBar() {
        progressBar.animate().alpha(1);
    }

    @Override
    public void hideProgressBar() {
        progressBar.animate().alpha(0);
    }

    @Override
    public void displayNoContentErrorView() {
        errorView.setErrorIcon(R.drawable.img_infoview);
        errorView.setErrorTitle(getString(R.string.homeScreen_inprogress_no_content_title_text));
        errorView.setErrorText(getString(R.string.homeScreen_inprogress_no_content_description_text));
        // Passing this fragment as the listener routes the error button to onErrorButtonClicked
        // and on to the presenter.
        errorView.setErrorButtonListener(getString(R.string.homeScreen_inprogress_no_content_button_text), this);
        errorView.animate().alpha(1);
    }

    @Override
    public void launchCourseScreen(Category studyContentCategory) {
        if (adapter != null) {
            adapter.releaseAds();
        }
        // Started for a result with the shared request code; this class does not override
        // onActivityResult.
        startActivityForResult(CourseActivity.getCourseStartingIntent(getContext(), studyContentCategory), STUDY_CONTENT_SCREEN_REQUEST_CODE);
    }

    @Override
    public void launchQuizScreen(Category categoryToPlay) {
        if (adapter != null) {
            adapter.releaseAds();
        }
        startActivityForResult(QuizActivity.getQuizStartingIntent(getContext(), categoryToPlay), STUDY_CONTENT_SCREEN_REQUEST_CODE);
    }

    @Override
    public void launchTrainingAnnalsScreen(Category categoryToPlay) {
        if (adapter != null) {
            adapter.releaseAds();
        }
        startActivityForResult(TrainingAnnalsActivity.getTrainingAnnalsStartingIntent(getContext(), categoryToPlay, true), STUDY_CONTENT_SCREEN_REQUEST_CODE);
    }

    @Override
    public void launchTrainingExamScreen(Category categoryToPlay) {
        if (adapter != null) {
            adapter.releaseAds();
        }
        startActivityForResult(QuizActivity.getQuizStartingIntent(getContext(), categoryToPlay, TrainingType.EXAM), STUDY_CONTENT_SCREEN_REQUEST_CODE);
    }

    @Override
    public void launchTrainingTestingScreen(Category categoryToPlay) {
        if (adapter != null) {
            adapter.releaseAds();
        }
        startActivityForResult(QuizActivity.getQuizStartingIntent(getContext(), categoryToPlay, TrainingType.TESTING), STUDY_CONTENT_SCREEN_REQUEST_CODE);
    }

    @Override
    public void selectCourseaAndQuizContentBottomTab() {
        // Only a MainActivity host can switch tabs; any other host ignores the request.
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).selectFirstContentBottomTab();
        }
    }

    @Override
    public void onErrorButtonClicked() {
        presenter.onErrorButtonClicked();
    }

    @Override
    protected boolean displaySearchIcon() {
        return true;
    }

    @Override
    public void launchAnnalsQuizScreen(Category annalsCategory, Quiz quiz) {
        if (adapter != null) {
            adapter.releaseAds();
        }
        // Unlike the other launches, this one uses no request code and goes through
        // QuizActivity.startAnnalQuiz with the quiz alone.
        QuizActivity.startAnnalQuiz(getContext(), quiz);
    }

    @Override
    public void hideAdClickedProgress() {
        if (adapter != null) {
            adapter.removeAdProgress();
        }
    }

}
