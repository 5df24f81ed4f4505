/*
 * Search screen that sends queries to the presenter and shows its results, a progress bar, or an
 * error or empty-state panel. onCreate binds views and then sets up the toolbar, the search view
 * and the grid list. Queries come from ACTION_SEARCH intents, from every text change and from
 * every submit, and each one goes to presenter.search. The presenter answers through the display
 * methods, onSearchDataRetrieved and the start methods. Each display method fades its own view in
 * and fades the other two out, so the list, the progress bar and the error container are meant to
 * be shown one at a time.
 */
package com.jaldevan.balthazar.android.ui.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.main.LocalNotificationActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course.CourseActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity;
import com.jaldevan.balthazar.android.ui.main.events.details.EventActivity;
import com.jaldevan.balthazar.android.utils.TabletUtils;

import java.util.List;

public class SearchActivity extends BaseMvpActivity<SearchMvp.IPresenter> implements SearchMvp.IView, SearchView.OnQueryTextListener {

    // region fields

    @BindView(R.id.search_view)
    SearchView searchView;

    @BindView(R.id.content_list)
    RecyclerView recyclerView;

    @BindView(R.id.list_error_view)
    ErrorView errorView;

    @BindView(R.id.list_progress_bar)
    View progressBar;

    @BindView(R.id.list_error_view_container)
    View errorViewContainer;

    /**
     * Created in setUpRecyclerView; onSearchDataRetrieved replaces its items.
     */
    private SearchAdapter adapter;

    // endregion

    // region Logic

    public static void start(@NonNull Context context){
        // This intent has no action, so search(getIntent()) runs no query for a launch started
        // here.
        Intent starter = new Intent(context, SearchActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Must come first, because each setUp method uses the bound fields.
        ButterKnife.bind(this);
        setUpToolbar();
        setUpSearchView();
        setUpRecyclerView();
    }

    @Override
    protected SearchMvp.IPresenter createPresenter() {
        // The presenter gets the content and login datasources, the analytics manager and the
        // shared preferences instance, all built from this activity's context.
        return new SearchPresenter(
                DatasourceFactory.contentDatasource(this),
                DatasourceFactory.loginDatasource(this),
                DatasourceFactory.analyticsManager(this),
                SharedPreferencesUtils.getInstance(this)
        );
    }
    // endregion

    private void setUpRecyclerView(){
        // The adapter passes the presenter to each result row holder. The tablet flag sets the
        // number of grid columns.
        adapter = new SearchAdapter(presenter, TabletUtils.isTablet(this));
        GridLayoutManager layoutManager = new GridLayoutManager(this, adapter.getSpanCount());
        // Span size comes from the adapter per position: on a tablet a header takes all 3 columns
        // and results fill the row 3 at a time; on a phone everything takes the single column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void setUpToolbar() {
        // The toolbar is found by hand and is not one of the ButterKnife-bound fields.
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Only the up arrow is shown, with no title or home icon; its click finishes this
            // activity.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish(); // handle close activity
            }
        });
    }

    private void setUpSearchView(){
        SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Links the search view to this activity's searchable configuration from the system
        // SearchManager.
        searchView.setSearchableInfo(manager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        // Keeps the search field expanded instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false);

        // Runs any query carried by the launching intent, so an ACTION_SEARCH launch shows results
        // at once.
        search(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
       // Stores the new intent so that a later getIntent returns this search and not the original
       // launch intent.
       setIntent(intent);
        search(intent);
    }

    @Override
    public void startCourseActivity(String courseId) {
        CourseActivity.startWithCourseId(this, courseId);
    }

    @Override
    public void startQuizActivity(String quizId) {
        QuizActivity.startWithQuizId(this, quizId);
    }

    @Override
    public void startSponsorActivity(String sponsorId) {
    }

    @Override
    public void startCategoryActivity(ContentType contentType) {
        LocalNotificationActivity.start(this, contentType);
    }

    @Override
    public void startEventActivity(String eventId) {
        EventActivity.start(this, eventId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter is paused and resumed together with the activity.
        presenter.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    private void search(@NonNull Intent intent) {
        // Only ACTION_SEARCH intents carry a query; any other action is ignored.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            final String query = intent.getStringExtra(SearchManager.QUERY);
            // With submit set to false, the text is only shown in the field and onQueryTextSubmit
            // is not fired; the query is sent directly below.
            searchView.setQuery(query, false);
            presenter.search(query);
        }
    }


    // region SearchMvp.IView

    @Override
    public void displayContentList() {
        // The listener is cleared before cancel, so cancelling a running fade-out does not call
        // its end callback and set the list INVISIBLE right after it is shown.
        recyclerView.animate().setListener(null).cancel();
        // A fade-in starts only if the view is hidden or partly faded. A view already at alpha 1
        // is left alone; one at 0.4 restarts from 0.
        if (recyclerView.getVisibility() != View.VISIBLE || recyclerView.getAlpha() < 1f) {
            recyclerView.setAlpha(0);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.animate().alpha(1).setListener(null);
        }
        hideProgressBar();
        hideErrorView();
    }

    @Override
    public void displayProgressBar() {
        progressBar.animate().setListener(null).cancel();
        // Same show pattern as the list: drop the old listener, cancel any fade, and fade in from
        // 0 unless it is already fully shown.
        if (progressBar.getVisibility() != View.VISIBLE || progressBar.getAlpha() < 1f) {
            progressBar.setAlpha(0);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.animate().alpha(1).setListener(null);
        }
        hideContentList();
        hideErrorView();
    }

    @Override
    public void displayErrorView() {
        errorViewContainer.animate().setListener(null).cancel();
        // Same show pattern for the error container, which wraps the error view.
        if (errorViewContainer.getVisibility() != View.VISIBLE || errorViewContainer.getAlpha() < 1f) {
            errorViewContainer.setAlpha(0);
            errorViewContainer.setVisibility(View.VISIBLE);
            errorViewContainer.animate().alpha(1).setListener(null);
        }
        hideContentList();
        hideProgressBar();
    }

    @Override
    public void displayEmptyResultView() {
        // The empty state reuses the error view: the search-specific title, text, icon and colours
        // are set, and then the container is shown.
        errorView.setErrorTitle(R.string.searchScreen_emptyView_title);
        errorView.setErrorTitleColorRes(R.color.colorGreyDark);
        errorView.setErrorText(R.string.searchScreen_emptyView_description);
        errorView.setErrorTextColorRes(R.color.colorGrey);
        errorView.setErrorIcon(R.drawable.ic_search_white_36dp);
        errorView.setErrorIconColorRes(R.color.colorGreen);
        displayErrorView();
    }

    @Override
    public void displayErrorResultView() {
        // A failed search uses the same view, with the service error and no-internet texts and a
        // red error icon.
        errorView.setErrorTitle(R.string.common_webserviceError_text);
        errorView.setErrorTitleColorRes(R.color.colorGreyDark);
        errorView.setErrorText(R.string.common_noInternet_text);
        errorView.setErrorTextColorRes(R.color.colorGrey);
        errorView.setErrorIcon(R.drawable.img_error);
        errorView.setErrorIconColorRes(R.color.colorRedError);
        displayErrorView();
    }

    @Override
    public void onSearchDataRetrieved(List<Object> items) {
        // Only replaces the adapter's items; which panel is visible is left to the presenter's
        // display calls.
        adapter.setItemList(items);
    }

    @Override
    protected boolean isConnectedActivity() {
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        presenter.search(query);
        // Returning true marks the submit as handled here, so the SearchView does not fire its own
        // search intent.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every edit starts a search, including the empty string when the field is cleared.
        presenter.search(newText);
        return true;
    }
    // endregion

    // region Private methods

    @Override
    public void hideContentList() {
        // Only a visible list is faded out. It ends INVISIBLE, not GONE, so the layout keeps its
        // space.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.animate().setListener(null).cancel();
            recyclerView.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The end callback runs later, so the field is checked again before it is
                    // used.
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    private void hideProgressBar() {
        // Same hide pattern as the list: the old listener is cleared before cancel, then a fade to
        // 0 sets the bar INVISIBLE when it ends.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.animate().setListener(null).cancel();
            progressBar.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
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
        // Same hide pattern for the error container; a container that is not visible is left as it
        // is.
        if (errorViewContainer.getVisibility() == View.VISIBLE) {
            errorViewContainer.animate().setListener(null).cancel();
            errorViewContainer.animate().alpha(0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (errorViewContainer != null) {
                        errorViewContainer.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    // endregion
}
