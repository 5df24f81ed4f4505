/*
 * Shows the disciplines of one category for a training type as a grid inside an ads list, with a
 * stats card and an error view. The fragment is the view side of an MVP pair. onViewCreated passes
 * the training type, icon size and category id to the presenter, and the presenter answers through
 * the list setters, the show/hide methods and the launch methods. Row and share clicks reach the
 * presenter through the adapter, stats-card clicks through onStatsCardClicked, and stats changes
 * through the event bus. Ads are released before navigating away and in onDestroyView, and
 * reloaded in onResume once released.
 */
package com.jaldevan.balthazar.android.ui.main.training.testing.disciplineList;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
import com.jaldevan.balthazar.android.ui.core.BaseMvpFragment;
import com.jaldevan.balthazar.android.ui.core.dialogs.BigDialogFragment;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.core.views.recyclerview.ListPaddingDecoration;
import com.jaldevan.balthazar.android.ui.core.views.stats.ThreeValuesStatsLayout;
import com.jaldevan.balthazar.android.ui.login.LoginActivity;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.ui.main.IMainActivity;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.results.QuizResultsActivity;
import com.jaldevan.balthazar.android.ui.main.training.TrainingFragment;
import com.jaldevan.balthazar.android.ui.main.training.TrainingType;
import com.jaldevan.balthazar.android.ui.main.training.examWording.TrainingExamWordingFragment;
import com.jaldevan.balthazar.android.utils.TabletUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class TrainingTestingDisciplineListFragment extends BaseMvpFragment<TrainingTestingDisciplineListMvp.IPresenter>
        implements TrainingTestingDisciplineListMvp.IView, ErrorView.ErrorButtonListener {

    /**
     * Argument keys filled by newInstance. onCreate requires the category id; a missing training
     * type simply reads back as null.
     */
    private static final String CATEGORY_ID_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.main.training.testing.disciplineList.TrainingTestingDisciplineListFragment.categoryId";
    private static final String TRAINING_TYPE_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.main.training.testing.disciplineList.TrainingTestingDisciplineListFragment.trainingType";
    /**
     * These three fields are set by the view binder in onCreateView and cleared in onDestroyView,
     * so they are valid only while the view exists.
     */
    @BindView(R.id.training_testing_discipline_list_recyclerview)
    RecyclerView disciplineRecyclerView;
    @BindView(R.id.training_testing_discipline_list_errorview)
    ErrorView errorView;
    @BindView(R.id.card_stats)
    ThreeValuesStatsLayout cardStats;
    private String categoryId;
    private TrainingType trainingType;

    /**
     * Created in setupRecyclerView, so it is null until the view exists; the null checks in
     * onDestroyView, the launch methods and hideAdClickedProgress cover calls made outside that
     * window.
     */
    private AdsListAdapter<TrainingTestingDisciplineListItem> adapter;
    private TrainingTestingDisciplineListAdapter disciplineAdapter;
    private Unbinder unbinder;

    /**
     * Only the category's id is stored in the arguments, and the training type goes in as a
     * Serializable. The category must be non-null because its id is read here.
     */
    public static TrainingTestingDisciplineListFragment newInstance(Category category, TrainingType trainingType) {

        Bundle args = new Bundle();
        args.putString(CATEGORY_ID_BUNDLE_KEY, category.id());
        args.putSerializable(TRAINING_TYPE_BUNDLE_KEY, trainingType);

        TrainingTestingDisciplineListFragment fragment = new TrainingTestingDisciplineListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // A fragment built without these arguments, for example through the bare constructor,
        // fails here instead of loading a null category later.
        if (bundle == null || !bundle.containsKey(CATEGORY_ID_BUNDLE_KEY)) {
            throw new IllegalArgumentException("Fragment must be created with a category id.");
        }
        categoryId = bundle.getString(CATEGORY_ID_BUNDLE_KEY);
        trainingType = (TrainingType) bundle.getSerializable(TRAINING_TYPE_BUNDLE_KEY);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // setupRecyclerView runs before the presenter calls, because setDisciplineList uses
        // adapter without a null check and the presenter may answer while loadCategory runs.
        setupRecyclerView();

        // The same pixel size is passed as both width and height, so the presenter receives square
        // icon dimensions.
        int iconSize = getResources().getDimensionPixelOffset(R.dimen.discipline_icon_size);

        presenter.setTrainingType(trainingType);
        presenter.increaseViewedCount();
        presenter.setIconDimension(iconSize, iconSize);
        presenter.loadCategory(categoryId);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cardStats.setForeground(null);
        }
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // presenter is checked before use here, unlike in the other lifecycle methods.
        if (presenter != null) {
            presenter.resetSharingCardCount();
        }

        if (adapter != null) {
            adapter.releaseAds();
        }

        // Unbinding clears the view fields and the stats-card listener. unbinder is set again in
        // onCreateView when the view is recreated.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected TrainingTestingDisciplineListMvp.IPresenter createPresenter() {

        Context context = getContext();
        return new TrainingTestingDisciplineListPresenter(
                DatasourceFactory.contentDatasource(context),
                DatasourceFactory.analyticsManager(context),
                SharedPreferencesUtils.getInstance(context),
                DatasourceFactory.loginDatasource(context),
                DatasourceFactory.statsManager(context));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_training_testing_discipline_list, container, false);
        unbinder = ButterKnife.bind(this, v);

        // The guard matters because onCreateView can run again for the same instance while
        // unregistering happens only in onDestroy, and EventBus throws when one subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return v;
    }

    @Override
    public void onResume() {

        super.onResume();

        // refreshProgression runs on every resume and pairs with releaseSubscription in onPause.
        presenter.refreshProgression();

        // Make sure ads are valid when resuming
        if (isAdded() && adapter != null && adapter.isAdsReleased()) {
            // Ads that a launch method released before leaving this screen are reloaded here when
            // the user returns.
            adapter.forceRefreshAdsList();
        }
    }

    @Override
    public void onPause() {

        super.onPause();

        presenter.releaseSubscription();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Unregistering here rather than in onDestroyView keeps the subscription across view
        // recreation, matching the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setDisciplineList(List<TrainingTestingDisciplineListItem> disciplineList) {
        // Assumes setupRecyclerView has already created adapter.
        adapter.setItemList(disciplineList);
    }

    @Override
    public void setDisciplineListWithSharingCard(List<TrainingTestingDisciplineListItem> disciplineList) {

        // Example: three disciplines become four items, with the share card at position 0. The
        // placeholder has a null category and is told apart only by its sharing flag.
        List<TrainingTestingDisciplineListItem> items = new ArrayList<>();

        TrainingTestingDisciplineListItem emptyItem = TrainingTestingDisciplineListItem.create(null);
        emptyItem.setSharingItem(true);
        items.add(emptyItem);
        items.addAll(disciplineList);

        adapter.setItemList(items);
    }

    @Override
    public void launchQuizScreen(Category category, TrainingType trainingType) {

        // Ads are freed before leaving the screen, and onResume reloads them when the adapter
        // reports them released.
        if (adapter != null) {
            adapter.releaseAds();
        }
        startActivity(QuizActivity.getQuizStartingIntent(getContext(), category, trainingType));
    }

    @Override
    public void launchQuizResultsScreen(Category category, TrainingType trainingType) {

        if (adapter != null) {
            adapter.releaseAds();
        }
        startActivity(QuizResultsActivity.getQuizResultStartingIntent(getContext(), category, trainingType));
    }

    @Override
    public void launchTrainingWordingScreen(Category category, TrainingType trainingType) {

        if (adapter != null) {
            adapter.releaseAds();
        }
        // If this fragment is nested in a TrainingFragment, the wording screen replaces that
        // parent's content. Otherwise it goes through an IMainActivity host, and with neither
        // nothing is shown.
        AbstractMainFragment fragmentToDisplay = TrainingExamWordingFragment.newInstance(category, trainingType);
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof TrainingFragment) {
            ((TrainingFragment) parentFragment).replaceContentFragment(fragmentToDisplay);
        } else {
            FragmentActivity activity = getActivity();
            if (activity instanceof IMainActivity) {
                ((IMainActivity) activity).replaceContentFragment(fragmentToDisplay, true);
            }
        }
    }

    @Override
    public void displayContentView() {
        disciplineRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContentView() {
        disciplineRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void displayEmptyView() {

        // Besides configuring the error view, this also hides the stats card. The button listener
        // is this fragment, so a tap reaches presenter.onErrorButtonClicked.
        errorView.setVisibility(View.VISIBLE);
        errorView.setErrorIcon(R.drawable.sad);
        errorView.setErrorTitle(getString(R.string.courseAndQuizDisciplineListScreen_no_content_error_title));
        errorView.setErrorText(getString(R.string.courseAndQuizDisciplineListScreen_no_content_error_details));
        errorView.setErrorButtonListener(getString(R.string.profileUserScreen_profiling_infos_edit_button_text), this);

        hideCardStats();
    }

    @Override
    public void hideCardStats() {
        cardStats.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyView() {
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void showRGPDDialog() {

        // Any exception while building or showing the dialog is logged and the dialog is skipped,
        // so a failure here never propagates to the presenter.
        try {
            final BigDialogFragment rgpdDialog = BigDialogFragment.newInstance(
                    getString(R.string.rgpdHomeDialog_title_text),
                    getString(R.string.rgpdHomeDialog_message2_text),
                    getString(R.string.rgpdHomeDialog_ok_button_text),
                    getString(R.string.rgpdProfilingDialog_cancel_button_text),
                    R.layout.dialog_rgpd);

            rgpdDialog.setListener(new BigDialogFragment.BigDialogFragmentListener() {
                @Override
                public void onPositiveButtonClicked(boolean checkboxDontAskAgainChecked) {
                    if (rgpdDialog != null) {
                        rgpdDialog.dismissAllowingStateLoss();
                    }
                    launchProfilingScreen();
                }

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
    public void launchProfilingScreen() {
        startActivity(LoginActivity.getEditProfilingStartingIntent(getContext()));
    }

    private void setupRecyclerView() {

        // The discipline adapter is wrapped by AdsListAdapter, which also gets the presenter, the
        // training ad type and the tablet flag; the wrapper is what the recycler view shows.
        adapter = new AdsListAdapter<>(
                DatasourceFactory.adsManager(getContext()),
                disciplineAdapter = new TrainingTestingDisciplineListAdapter(presenter),
                presenter,
                AdsType.LIST_TRAINING,
                TabletUtils.isTablet(getActivity())
        );

        // The grid's span count comes from the ads adapter, and the lookup asks that adapter for
        // each position's span, so ads and discipline cards can occupy different widths.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), adapter.getSpanCount());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });

        disciplineRecyclerView.addItemDecoration(new ListPaddingDecoration(getContext(), 5));
        disciplineRecyclerView.setLayoutManager(layoutManager);
        disciplineRecyclerView.setAdapter(adapter);
    }

    @Override
    public void hideAdClickedProgress() {

        if (adapter != null) {
            adapter.removeAdProgress();
        }
    }

    @Override
    public void onErrorButtonClicked() {

        presenter.onErrorButtonClicked();
    }

    @Override
    public void displayStats(int percentReady, int currentStreakInDays, int totalAppUsedInMin) {
        // Each setter receives both the value the card currently shows and the new value from the
        // presenter.
        this.cardStats.setValue1Percent(cardStats.getCurrentValue1(), percentReady);
        this.cardStats.setValue2Int(cardStats.getCurrentValue2(), currentStreakInDays);
        this.cardStats.setValue3Int(cardStats.getCurrentValue3(), totalAppUsedInMin);
    }

    /**
     * Reached through the view binder's debouncing click listener on the stats card.
     */
    @OnClick(R.id.card_stats)
    public void onStatsCardClicked() {
        presenter.onStatsCardClicked();
    }

    @Override
    public void launchStatsPage() {
        // The stats screen opens only when the host is a MainActivity; under any other host the
        // click does nothing.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).launchStatsScreen();
        }
    }

    @Override
    public void showStats() {
        cardStats.setVisibility(View.VISIBLE);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the presenter's reload may update
     * views directly; the presenter is checked for null first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatsUpdated(StatsUpdatedEvent event) {
        if (presenter != null) {
            presenter.loadStats();
        }
    }
}
