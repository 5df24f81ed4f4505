/*
 * Shows the home tab's in-progress study content as a grid list with ads, with a progress bar and
 * an empty-content error view stacked in the same layout. onCreateView inflates and binds the
 * views, onViewCreated builds the adapter and asks the presenter to load, and the presenter then
 * drives the screen through the show, hide and launch callbacks. Showing and hiding only animate
 * alpha, so all three views stay visible and overlap. Returning from any study screen started with
 * the shared request code triggers a reload, which refreshes the progress shown in the list.
 */
package com.jaldevan.balthazar.android.ui.main.home.inprogress;

import android.content.Context;
import android.content.Intent;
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
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.ads.adsList.AdsListAdapter;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.ui.main.LocalNotificationActivity;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course.CourseActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity;
import com.jaldevan.balthazar.android.ui.main.training.TrainingType;
import com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.TrainingAnnalsActivity;
import com.jaldevan.balthazar.android.utils.TabletUtils;

import java.util.List;

public class HomeInProgressFragment extends AbstractMainFragment<HomeInProgressMvp.IPresenter> implements
        HomeInProgressMvp.IView, ErrorView.ErrorButtonListener {
    /**
     * Shared by every study screen launched below; onActivityResult uses it to trigger a reload.
     */
    private static final int STUDY_CONTENT_SCREEN_REQUEST_CODE = 25;

    @BindView(R.id.list_errorview)
    protected ErrorView errorView;

    @BindView(R.id.list_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.list_progressbar)
    ProgressBar progressBar;


    private Unbinder unbinder;
    private AdsListAdapter<Object> adapter;

    public static HomeInProgressFragment newInstance() {
        Bundle args = new Bundle();
        HomeInProgressFragment fragment = new HomeInProgressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before loadData, because the presenter's results arrive through
        // setItems, which writes to it.
        setupRecyclerView();

        // Made visible but fully transparent, so later alpha animations can fade them in and out
        // without toggling visibility.
        errorView.setVisibility(View.VISIBLE);
        errorView.setAlpha(0);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setAlpha(0);

        presenter.loadData();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment holds no views from the destroyed layout.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected HomeInProgressMvp.IPresenter createPresenter() {
        // The presenter gets the content datasource, the analytics manager and shared preferences,
        // all built from this fragment's context.
        Context context = getContext();
        return new HomeInProgressPresenter(DatasourceFactory.contentDatasource(context),
                DatasourceFactory.analyticsManager(context),
                SharedPreferencesUtils.getInstance(context));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads whatever the result code is, including when the user backs out; other request
        // codes go to the default handling.
        if (requestCode == STUDY_CONTENT_SCREEN_REQUEST_CODE) {
            presenter.loadData();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.fragment_simple_list,
                container,
                false
        );
        // Binding happens after inflating and before returning, because onViewCreated relies on
        // the bound fields.
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    private void setupRecyclerView() {
        // Passes the presenter both to the item delegate, whose holders receive it, and to the ads
        // adapter itself.
        adapter = new AdsListAdapter<>(DatasourceFactory.adsManager(getContext()),
                new HomeInProgressAdapter(presenter), presenter,
                AdsType.LIST_HOME,
                TabletUtils.isTablet(getActivity()));

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), adapter.getSpanCount());
        // The span for each position is requested from the ads adapter on every layout pass.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(final int position) {
                return adapter.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void displayContentList() {
        // Only alpha changes; the list stays visible and laid out beneath the other views.
        recyclerView.animate().alpha(1f);
    }

    @Override
    public void setItems(final List<Object> studyContentInProgressList) {
        adapter.setItemList(studyContentInProgressList);
    }

    @Override
    public void hideContentList() {
        recyclerView.animate().alpha(0f);
    }

    @Override
    public void displayProgressBar() {
        progressBar.animate().alpha(1f);
    }

    @Override
    public void hideProgressBar() {
        progressBar.animate().alpha(0f);
    }

    @Override
    public void displayNoContentErrorView() {
        // Fills the shared error view with the empty-state text and a button wired to this
        // fragment, then fades it in.
        errorView.setErrorIcon(R.drawable.img_infoview);
        errorView.setErrorTitle(getString(R.string.homeScreen_inprogress_no_content_title_text));
        errorView.setErrorText(getString(R.string.homeScreen_inprogress_no_content_description_text));
        errorView.setErrorButtonListener(getString(R.string.homeScreen_inprogress_no_content_button_text), this);
        errorView.animate().alpha(1f);
    }

    @Override
    protected boolean displaySearchIcon() {
        return true;
    }

    @Override
    public void launchCourseScreen(Category category) {
        // Started for a result, so returning from the course triggers a reload through
        // onActivityResult.
        startActivityForResult(CourseActivity.getCourseStartingIntent(getContext(), category), STUDY_CONTENT_SCREEN_REQUEST_CODE);
    }

    @Override
    public void launchQuizScreen(Category category) {
        startActivityForResult(QuizActivity.getQuizStartingIntent(getContext(), category), STUDY_CONTENT_SCREEN_REQUEST_CODE);
    }

    @Override
    public void launchTrainingAnnalsScreen(Category category) {
        startActivityForResult(TrainingAnnalsActivity.getTrainingAnnalsStartingIntent(getContext(), category, true), STUDY_CONTENT_SCREEN_REQUEST_CODE);
    }

    @Override
    public void launchTrainingExamScreen(Category category) {
        // Exam and testing both open the quiz screen; the TrainingType argument tells them apart.
        startActivityForResult(QuizActivity.getQuizStartingIntent(getContext(), category, TrainingType.EXAM), STUDY_CONTENT_SCREEN_REQUEST_CODE);
    }

    @Override
    public void launchTrainingTestingScreen(Category category) {
        startActivityForResult(QuizActivity.getQuizStartingIntent(getContext(), category, TrainingType.TESTING), STUDY_CONTENT_SCREEN_REQUEST_CODE);
    }

    @Override
    public void launchSponsorScreen() {
        // The sponsor and profile screens are started plainly, so returning from them does not
        // reload the list.
        LocalNotificationActivity.start(getContext(), ContentType.PARTNERS);
    }

    @Override
    public void launchProfileScreen() {
        LocalNotificationActivity.start(getContext(), ContentType.PROFILE);
    }

    @Override
    public void selectSecondContentBottomTab() {
        FragmentActivity activity = getActivity();
        // Does nothing when hosted by any activity other than MainActivity.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).selectSecondContentBottomTab();
        }
    }

    @Override
    public void onErrorButtonClicked() {
        // The error view's button is forwarded to the presenter.
        presenter.onErrorButtonClicked();
    }
}
