/*
 * Shows the disciplines of one category in a grid that also holds ads, together with a progress
 * bar, an error view and a stats card, and is driven by a presenter through the MVP view contract.
 * newInstance stores the category id in the arguments, and onCreate requires it. Each onResume
 * asks the presenter to load that category, and the presenter calls back the set*List and display*
 * methods to fill the adapter and choose which of the list, progress bar or error view is visible.
 * Views are bound in onCreateView and unbound in onDestroyView, but the adapter is kept and reused
 * across view recreations. Between onStart and onStop the fragment listens on EventBus so that
 * stats updates reload the stats card.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineList;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.ads.AdsType;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.datasources.events.StatsUpdatedEvent;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.ads.adsList.AdsListAdapter;
import com.jaldevan.balthazar.android.ui.core.dialogs.BigDialogFragment;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.core.views.stats.ThreeValuesStatsLayout;
import com.jaldevan.balthazar.android.ui.login.LoginActivity;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineDetail.DisciplineActivity;
import com.jaldevan.balthazar.android.utils.TabletUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class CourseDisciplineListFragment extends AbstractMainFragment<CourseDisciplineListMvp.IPresenter> implements CourseDisciplineListMvp.IView, ErrorView.ErrorButtonListener {

    /**
     * Arguments key under which newInstance stores the category id and onCreate reads it back.
     */
    private static final String CATEGORY_ID_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.course.disciplineList.CourseDisciplineListFragment.categoryId";

    @BindView(R.id.course_discipline_list_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.course_discipline_list_errorview)
    ErrorView errorView;
    @BindView(R.id.list_progressbar)
    View progressBar;
    @BindView(R.id.card_stats)
    ThreeValuesStatsLayout cardStats;

    /**
     * Set in onCreateView and cleared in onDestroyView. Unbinding nulls the four bound view
     * fields.
     */
    private Unbinder unbinder;
    /**
     * Read once in onCreate. onResume loads data only when this is non-null.
     */
    private String categoryId;
    /**
     * Created on the first setUpRecyclerView and never cleared, so a recreated view reuses the
     * same adapter, with its items and ads.
     */
    private AdsListAdapter<CourseDisciplineListItem> adapter;

    /**
     * The category must be non-null, because its id is read here and stored in the arguments.
     */
    public static CourseDisciplineListFragment newInstance(Category category){
        Bundle bundle = new Bundle();
        bundle.putString(CATEGORY_ID_EXTRA_KEY, category.id());

        CourseDisciplineListFragment fragment = new CourseDisciplineListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Failing at creation means no other method ever runs without the arguments that hold the
        // category id.
        if(bundle == null || !bundle.containsKey(CATEGORY_ID_EXTRA_KEY)){
            throw new IllegalArgumentException("Fragment must be created with a category id.");
        }else{
            this.categoryId = bundle.getString(CATEGORY_ID_EXTRA_KEY);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter and the adapter may both still be null here, so each is checked before the
        // sharing card count is reset and the ads are released.
        if(this.presenter != null){
            this.presenter.resetSharingCardCount();
        }
        if(this.adapter != null){
            this.adapter.releaseAds();
        }
        // After this, the bound view fields are null until the next onCreateView. That is why the
        // animation end callbacks check for null.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected CourseDisciplineListMvp.IPresenter createPresenter() {
        Context context = getContext();
        // Each collaborator comes from DatasourceFactory and is built with this fragment's
        // context.
        return new CourseDisciplineListPresenter(DatasourceFactory.contentDatasource(context),
                                                 DatasourceFactory.analyticsManager(context),
                                                 SharedPreferencesUtils.getInstance(getContext()),
                                                 DatasourceFactory.getNetworkManager(getContext()),
                                                 DatasourceFactory.loginDatasource(getContext()),
                                                 DatasourceFactory.statsManager(getContext()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_course_discipline_list, container, false);

        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP){
            cardStats.setForeground(null);
        }
        // The adapter has to exist before anything calls hasDisplayedData or the set*List methods,
        // because those use it directly.
        setUpRecyclerView();
        setUpErrorView();
    }

    @Override
    protected boolean displaySearchIcon() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The search and more-menu icons are set up only if an activity listener is already
        // present when the fragment attaches.
        if(activityListener != null){
            activityListener.setupSearchIcon(displaySearchIcon());
            activityListener.setupMoreMenuIcon(displayMoreIcon());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means onStatsUpdated fires only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void setUpRecyclerView() {
        if(this.adapter == null){ // Only create the adapter once
            // The discipline adapter is wrapped in an AdsListAdapter, which mixes in
            // LIST_COURSE_QUIZ ads. The presenter is given both for item clicks and as the ads
            // presenter.
            this.adapter = new AdsListAdapter<>(DatasourceFactory.adsManager(getContext()),
                                                new CourseDisciplineListAdapter(this.presenter),
                                                this.presenter,
                                                AdsType.LIST_COURSE_QUIZ,
                                                TabletUtils.isTablet(getActivity()));
        }

        // A new layout manager is built on every view creation, while the span count and the width
        // of each position in columns come from the reused adapter.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), this.adapter.getSpanCount());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });

        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
    }

    private void setUpErrorView() {
        this.errorView.setErrorIcon(R.drawable.sad);
        this.errorView.setErrorTitle(getString(R.string.courseAndQuizDisciplineListScreen_no_content_error_title));
        this.errorView.setErrorText(getString(R.string.courseAndQuizDisciplineListScreen_no_content_error_details));
        this.errorView.setErrorButtonListener(getString(R.string.profileUserScreen_profiling_infos_edit_button_text), this);
    }

    @Override
    public boolean hasDisplayedData() {
        // This uses the adapter without a null check, so it relies on setUpRecyclerView having
        // already run.
        return this.adapter.getItemCount() > 0;
    }

    @Override
    public void launchProfilingScreen() {
        startActivity(LoginActivity.getEditProfilingStartingIntent(getContext()));
    }

    @Override
    public void showRGPDDialog() {
        // Any exception raised while building or showing the dialog is logged, and the dialog is
        // then skipped.
        try {
            BigDialogFragment rgpdDialog = BigDialogFragment.newInstance(getString(R.string.rgpdHomeDialog_title_text),
                                                                         getString(R.string.rgpdHomeDialog_message2_text),
                                                                         getString(R.string.rgpdHomeDialog_ok_button_text),
                                                                         getString(R.string.rgpdProfilingDialog_cancel_button_text),
                                                                         R.layout.dialog_rgpd);
            rgpdDialog.setListener(new BigDialogFragment.BigDialogFragmentListener() {
                @Override
                public void onPositiveButtonClicked(boolean checkboxDontAskAgainChecked) {
                    // dismissAllowingStateLoss lets the dismissal go through even when the
                    // fragment's state has already been saved. The profiling screen is opened
                    // after that.
                    if(rgpdDialog != null){
                        rgpdDialog.dismissAllowingStateLoss();
                    }
                    launchProfilingScreen();
                }

                // The negative button does nothing in this fragment.
                @Override
                public void onNegativeButtonClicked(boolean checkboxDontAskAgainChecked) {

                }
            });
            rgpdDialog.show(getChildFragmentManager(), "dialog_rgpd");
        } catch (Exception e) {
            Timber.e("Could not show RGPD Dialog");
        }
    }

    @Override
    public void displayStats(int percentReady, int currentStreakInDays, int totalAppUsedInMin) {
        // Each value is passed together with the value the card currently shows, so the layout
        // gets both the old and the new number.
        cardStats.setValue1Percent(cardStats.getCurrentValue1(), percentReady);
        cardStats.setValue2Int(cardStats.getCurrentValue2(), currentStreakInDays);
        cardStats.setValue3Int(cardStats.getCurrentValue3(), totalAppUsedInMin);
    }

    @OnClick(R.id.card_stats)
    public void onStatsCardClicked() {
        // Clicks arrive through the ViewBinder's debouncing listener, and the presenter decides
        // what a click does, for example calling launchStatsPage.
        this.presenter.onStatsCardClicked();
    }

    @Override
    public void launchStatsPage() {
        // The stats screen opens only when the host is a MainActivity. Otherwise the call does
        // nothing.
        if(getActivity() instanceof MainActivity){
            ((MainActivity)getActivity()).launchStatsScreen();
        }
    }

    @Override
    public void showStats() {
        this.cardStats.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatsUpdated(StatsUpdatedEvent event){
        if(this.presenter != null){
            this.presenter.loadStats();
        }
    }

    @Override
    public void setDisciplineList(List<CourseDisciplineListItem> disciplineList) {
        this.adapter.setItemList(disciplineList);
    }

    @Override
    public void setDisciplineListWithMissingContent(List<CourseDisciplineListItem> disciplineList) {
        // The fake row has a null category, no content flags and no icon. Only its missing-content
        // marker tells the adapter how to draw it.
        CourseDisciplineListItem emptyItem = CourseDisciplineListItem.create(null, false, false, false, null);
        emptyItem.setMissingContent(true);

        // The row is inserted into the caller's own list, so that list must be modifiable. An
        // unmodifiable list would throw UnsupportedOperationException.
        disciplineList.add(0, emptyItem); // Fake item for adapter

        this.adapter.setItemList(disciplineList);
    }

    @Override
    public void setDisciplineListWithSharingCard(List<CourseDisciplineListItem> disciplineList) {
        // This is the same fake first row as for missing content, but marked as the sharing card.
        // It is also inserted into the caller's list.
        CourseDisciplineListItem emptyItem = CourseDisciplineListItem.create(null, false, false, false, null);
        emptyItem.setSharingCard(true);

        disciplineList.add(0, emptyItem); // Fake item for adapter

        this.adapter.setItemList(disciplineList);
    }

    @Override
    public void replaceContentFragment(AbstractMainFragment chapterListFragment, boolean addToBackStack) {
        if(this.activityListener != null){
            this.activityListener.replaceContentFragment(chapterListFragment, addToBackStack);
        }
    }

    @Override
    public void displayDisciplineContent(CourseDisciplineListItem disciplineItem) {
        // Ads are released before the discipline screen opens. onResume refreshes them later,
        // because isAdsReleased is then true.
        if(this.adapter != null){
            this.adapter.releaseAds();
        }
        startActivity(DisciplineActivity.getStartingIntent(getContext(), disciplineItem));
    }

    @Override
    public void displayContentList() {
        // Removing the listener before cancelling stops a pending hideContentList callback from
        // setting the list INVISIBLE just after this method shows it.
        this.recyclerView.animate().setListener(null).cancel();
        // For example, an invisible list is set to alpha 0, made visible and faded to 1. A visible
        // list left at alpha 0.4 by a cancelled fade-out fades from 0.4 to 1. A visible list
        // already at alpha 1 is left as it is.
        if(this.recyclerView.getVisibility() != View.VISIBLE || this.recyclerView.getAlpha() < 1.0f) {
            if(this.recyclerView.getVisibility() != View.VISIBLE){
                this.recyclerView.setAlpha(0.0f);
                this.recyclerView.setVisibility(View.VISIBLE);
            }
            // The listener is cleared again because a view's property animator keeps its last
            // listener for later animations.
            this.recyclerView.animate()
                    .alpha(1.0f)
                    .setListener(null);
        }
        hideProgressBar();
        hideErrorView();
    }

    @Override
    public void displayProgressBar() {
        this.progressBar.animate().setListener(null).cancel();
        // Unlike the list, the progress bar is always reset to alpha 0 before it fades in, even
        // when it is already visible in the middle of a fade.
        if(this.progressBar.getVisibility() != View.VISIBLE || this.progressBar.getAlpha() < 1.0f) {
            this.progressBar.setAlpha(0.0f);
            this.progressBar.setVisibility(View.VISIBLE);
            this.progressBar.animate()
                    .alpha(1.0f)
                    .setListener(null);
        }
        hideContentList();
        hideErrorView();
    }

    @Override
    public void displayErrorView() {
        hideContentList();
        hideProgressBar();
        // The error view appears at once, with no fade. The stats card is set to GONE and comes
        // back only through showStats.
        errorView.setVisibility(View.VISIBLE);
        hideCardStats();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both presenter subscriptions are released on pause, and onResume starts a fresh load, so
        // the data is reloaded every time the fragment comes back to the foreground.
        this.presenter.releaseSubscription();
        this.presenter.releaseSubscriptionStats();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(this.categoryId != null){
            this.presenter.loadData(categoryId);
        }
        // Ads are forced to refresh only if they were released earlier, either when leaving for a
        // discipline or when the view was destroyed.
        if(isAdded() && this.adapter != null && this.adapter.isAdsReleased()){
            this.adapter.forceRefreshAdsList();
        }
    }

    private void hideContentList() {
        // The list fades to alpha 0 and then becomes INVISIBLE, so it keeps its place in the
        // layout. The null check covers an animation that ends after unbinding.
        if(this.recyclerView.getVisibility() == View.VISIBLE){
            this.recyclerView.animate().setListener(null).cancel();
            this.recyclerView.animate()
                    .alpha(0.0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if(recyclerView != null){
                                recyclerView.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
        }
    }

    @Override
    public void hideAdClickedProgress() {
        if(this.adapter != null){
            this.adapter.removeAdProgress();
        }
    }

    private void hideProgressBar() {
        // This mirrors hideContentList, and the progress bar becomes INVISIBLE only at the end of
        // the fade.
        if(this.progressBar.getVisibility() == View.VISIBLE){
            this.progressBar.animate().setListener(null).cancel();
            this.progressBar.animate()
                    .alpha(0.0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if(progressBar != null){
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }
                    });
        }
    }

    private void hideErrorView() {
        // The error view is hidden at once, with no fade.
        errorView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onErrorButtonClicked() {
        this.presenter.onErrorButtonClicked();
    }

    private void hideCardStats() {
        // GONE rather than INVISIBLE, so the stats card also gives up its space in the layout.
        this.cardStats.setVisibility(View.GONE);
    }
}
