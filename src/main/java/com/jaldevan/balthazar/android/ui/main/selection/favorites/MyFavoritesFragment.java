/*
 * Shows the user's favorites in a grid and swaps between a progress bar, the list and an
 * empty-state error view with fade animations. Its presenter, built over the content datasource,
 * reloads on each resume and whenever a course or quiz screen it launched returns, and drops its
 * subscription on pause. The presenter drives the screen through onDataRetrieved, onRemoveDataItem
 * and the three display methods, and the adapter is handed the presenter too. Views are bound in
 * onCreateView and unbound in onDestroyView, so the view methods are usable only between those
 * calls.
 */
package com.jaldevan.balthazar.android.ui.main.selection.favorites;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course.CourseActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity;
import com.jaldevan.balthazar.android.utils.TabletUtils;

import java.util.List;

public class MyFavoritesFragment extends AbstractMainFragment<MyFavoritesMvp.IPresenter> implements MyFavoritesMvp.IView,
        ErrorView.ErrorButtonListener {

    /**
     * One request code covers all three launched screens, so any of them returning triggers the
     * reload in onActivityResult.
     */
    private static final int STUDY_CONTENT_SCREEN_REQUEST_CODE = 25;

    @BindView(R.id.list_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.list_errorview)
    ErrorView errorView;
    @BindView(R.id.list_progressbar)
    View progressBar;

    private Unbinder unbinder;
    private MyFavoriteAdapter adapter;


    public static MyFavoritesFragment newInstance() {
        return new MyFavoritesFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_favorites, container, false);
        // The unbinder kept here is what onDestroyView uses to null the bound view fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected MyFavoritesMvp.IPresenter createPresenter() {
        return new MyFavoritesPresenter(DatasourceFactory.contentDatasource(getContext()));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
        initErrorView();
    }

    private void initRecyclerView() {
        // The adapter, given the tablet flag, sets the grid: its span count gives the total
        // columns and getSpanSize lets each position take several of them.
        adapter = new MyFavoriteAdapter(presenter, TabletUtils.isTablet(getActivity()));
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), adapter.getSpanCount());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initErrorView() {
        errorView.setErrorTitle(R.string.podcastsScreen_emptyView_title);
        errorView.setErrorTitleColorRes(R.color.colorGreyDark);
        errorView.setErrorText(R.string.favoritesScreen_emptyView_description);
        errorView.setErrorTextColorRes(R.color.colorGrey);
        errorView.setErrorIcon(R.drawable.img_favorite_empty);
        errorView.setErrorIconColorRes(R.color.colorGreen);
        errorView.setErrorButtonListener(this);
        errorView.setErrorButtonTextRes(R.string.favoritesScreen_emptyView_action_title);
    }

    @Override
    public void onDataRetrieved(List<Object> resultList) {
        adapter.setItemList(resultList);
    }

    @Override
    public void onRemoveDataItem(int itemPosition) {
        adapter.removeItemAt(itemPosition);
        // An adapter left empty by the removal switches to the empty-state view instead of showing
        // a blank list.
        if (adapter.getItemCount() == 0) {
            displayErrorView();
        }
    }

    @Override
    public void launchCourseScreen(String categoryId) {
        startActivityForResult(CourseActivity.getCourseStartingIntent(getContext(), categoryId), STUDY_CONTENT_SCREEN_REQUEST_CODE);
    }

    @Override
    public void launchQuizScreen(String categoryId) {
        startActivityForResult(QuizActivity.getQuizStartingIntent(getContext(), categoryId), STUDY_CONTENT_SCREEN_REQUEST_CODE);
    }

    @Override
    public void launchSecondaryQuizScreen(String categoryId) {
        startActivityForResult(QuizActivity.getSecondaryQuizStartingIntent(getContext(), categoryId), STUDY_CONTENT_SCREEN_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so returning from any launched study screen, even a cancelled
        // one, reloads the favorites.
        if (requestCode == STUDY_CONTENT_SCREEN_REQUEST_CODE) {
            presenter.loadData();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume keeps the list current after returning from other screens or
        // apps.
        refresh();
    }

    private void refresh() {
        presenter.loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribing stops a pending load from calling back into the view while paused; the
        // next onResume starts a fresh load.
        presenter.releaseSubscription();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is why the fade-out end listeners below check for
        // null.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void displayContentList() {
        // Cancelling any running animation, with its listener removed first, keeps a pending
        // fade-out from setting the list INVISIBLE after this call shows it.
        recyclerView.animate().setListener(null).cancel();
        if (recyclerView.getVisibility() != View.VISIBLE || recyclerView.getAlpha() < 1.f) {
            // A hidden list is set to alpha 0 before it becomes visible so it fades in; a visible
            // but partly faded list fades up from its current alpha.
            if (recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setAlpha(0.f);
                recyclerView.setVisibility(View.VISIBLE);
            }
            recyclerView.animate().alpha(1.f).setListener(null);
        }
        hideProgressBar();
        hideErrorView();
    }

    @Override
    public void displayProgressBar() {
        progressBar.animate().setListener(null).cancel();
        // Unlike the list, the progress bar is reset to alpha 0 even when it is already visible
        // but partly faded.
        if (progressBar.getVisibility() != View.VISIBLE || progressBar.getAlpha() < 1.f) {
            progressBar.setAlpha(0.f);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.animate().alpha(1.f).setListener(null);
        }
        hideContentList();
        hideErrorView();
    }

    @Override
    public void displayErrorView() {
        errorView.animate().setListener(null).cancel();
        if (errorView.getVisibility() != View.VISIBLE || errorView.getAlpha() < 1.f) {
            errorView.setAlpha(0.f);
            errorView.setVisibility(View.VISIBLE);
            errorView.animate().alpha(1.f).setListener(null);
        }
        hideContentList();
        hideProgressBar();
    }

    @Override
    protected boolean displaySearchIcon() {
        return true;
    }


    private void hideContentList() {
        // Only a visible view is faded out; it becomes INVISIBLE at the end of the animation, so
        // it keeps its layout space.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.animate().setListener(null).cancel();
            recyclerView.animate().alpha(0.f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The field may have been nulled by unbinding before the animation ends.
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    private void hideProgressBar() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.animate().setListener(null).cancel();
            progressBar.animate().alpha(0.f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    private void hideErrorView() {
        if (errorView.getVisibility() == View.VISIBLE) {
            errorView.animate().setListener(null).cancel();
            errorView.animate().alpha(0.f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (errorView != null) {
                        errorView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void onErrorButtonClicked() {
        // Under any host other than MainActivity the click does nothing; otherwise it switches to
        // the course-and-quiz tab.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).selectMainBottomTab(ContentType.COURSE_AND_QUIZ);
        }
    }
}
