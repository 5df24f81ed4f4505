/*
 * Shows a category's testing or exam results in a fragment nested inside a parent fragment, which
 * receives onResultsLoaded callbacks. The category and a full-screen flag come from the arguments;
 * each onResume asks the presenter to load data, and the presenter then calls back into the view
 * methods here. Those methods fill a horizontal list, a radar chart list, top and flop cards, or
 * an empty-state error view. In full-screen mode the error view is used and the section title
 * stays hidden. In embedded mode the title is shown only while there are results. onDestroyView
 * stops any load still in progress.
 */
package com.jaldevan.balthazar.android.ui.main.results.testing;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.BaseApplication;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryWithIconContentProgression;
import com.jaldevan.balthazar.android.ui.ads.adsList.AdsListAdapter;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity;
import com.jaldevan.balthazar.android.ui.main.results.abstractContent.ContentResultsFragment;
import com.jaldevan.balthazar.android.ui.main.results.courseAndQuiz.RadarChartsResultsAdapter;
import com.jaldevan.balthazar.android.utils.TabletUtils;

import java.util.ArrayList;
import java.util.List;

public class TestingResultsFragment extends ContentResultsFragment<TestingResultsMvp.IPresenter, CategoryWithIconContentProgression> implements TestingResultsMvp.IView, ErrorView.ErrorButtonListener {

    /**
     * Argument keys read back in onViewCreated; newInstance is the only place shown that writes
     * them.
     */
    private static final String EXTRA_CATEGORY = "EXTRA_CATEGORY";
    private static final String EXTRA_FULL_SCREEN = "EXTRA_FULL_SCREEN";

    @BindView(R.id.txt_section_title)
    TextView txtSectionTitle;
    @BindView(R.id.content_container)
    View contentContainer;
    @BindView(R.id.card_top)
    ViewGroup cardTop;
    @BindView(R.id.card_flop)
    ViewGroup cardFlop;
    @BindView(R.id.gridlayout)
    GridLayout gridLayoutTopFlop;
    @BindView(R.id.recycler_view_charts)
    RecyclerView recyclerViewCharts;

    private TestingResultsAdapter adapter;
    private RadarChartsResultsAdapter chartsAdapter;

    private Category category;
    private boolean isFullScreen;

    /**
     * Set in onAttach from the parent fragment, so the no-content methods can report an empty
     * result to it.
     */
    private TestingResultsFragmentListner mListener;

    public interface TestingResultsFragmentListner {
        void onResultsLoaded(ContentType contentType, boolean isEmpty);
    }

    /**
     * Stores the category id under a fully qualified key as well as the whole parcelable category
     * and the full-screen flag; the category must be non-null because its id is read here.
     */
    public static TestingResultsFragment newInstance(Category category, boolean isFullScreen) {
        Bundle args = new Bundle();
        args.putString("com.jaldevan.balthazar.android.ui.main.results.abstractContent.ContentResultsFragment.categoryId", category.id());
        args.putParcelable(EXTRA_CATEGORY, category);
        args.putBoolean(EXTRA_FULL_SCREEN, isFullScreen);
        TestingResultsFragment fragment = new TestingResultsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_testing_or_exam_results, container, false);
        // Keeps the returned unbinder in the inherited field, so the views bound here can be
        // released later.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time if this fragment is not nested inside a parent that implements
        // the listener, because the no-content paths call mListener without a null check.
        if (!(getParentFragment() instanceof TestingResultsFragmentListner)) {
            throw new RuntimeException("The parent fragment must implement TestingResultsFragmentListner");
        }
        mListener = (TestingResultsFragmentListner) getParentFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read here rather than in onCreateView, so category and isFullScreen are
        // set before the first onResume triggers a load.
        category = getArguments().getParcelable(EXTRA_CATEGORY);
        isFullScreen = getArguments().getBoolean(EXTRA_FULL_SCREEN, false);

        // In full-screen mode the title is hidden for good; otherwise it shows the category title,
        // and setItemList or the no-content methods later toggle it.
        if (isFullScreen) {
            txtSectionTitle.setVisibility(View.GONE);
        } else {
            if (category != null) {
                txtSectionTitle.setText(category.title());
            }
        }
        setupCardsTopFlop();

        // The chart adapter shares the list adapter's presenter, so chart item events reach the
        // same presenter.
        chartsAdapter = new RadarChartsResultsAdapter(presenter);
        setupChartsRecyclerView(recyclerViewCharts, chartsAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on every resume. Without a category nothing is loaded and the view
        // stays as the parent class left it.
        if (presenter != null && category != null) {
            presenter.loadData(category.contentType(), isFullScreen);
        }
    }

    @Override
    protected TestingResultsMvp.IPresenter createPresenter() {
        Context context = getContext();
        return new TestingResultsPresenter(DatasourceFactory.contentDatasource(context), DatasourceFactory.analyticsManager(context), BaseApplication.isScreenshotMode(context));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops an in-flight load so its callbacks do not reach this fragment's views after they
        // are torn down.
        if (presenter != null) {
            presenter.releaseSubscription();
        }
    }

    private void setupCardsTopFlop() {
        // on tablets, display cardTop and cardFlop side by side.
        if (getActivity() != null) {
            // Phones keep the layout's own grid setup; tablets switch to one row of two columns,
            // so the top and flop cards sit side by side.
            if (TabletUtils.isTablet(getActivity())) {
                gridLayoutTopFlop.setOrientation(GridLayout.HORIZONTAL);
                gridLayoutTopFlop.setRowCount(1);
                gridLayoutTopFlop.setColumnCount(2);
            }
        }
    }

    @Override
    protected void setupRecyclerView() {
        // create recyclerview adapter
        adapter = new TestingResultsAdapter(presenter);
        // Items scroll horizontally; nested scrolling is left on so the list can live inside an
        // outer scrolling container.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(true);
    }

    @Override
    public void setItemList(List<CategoryWithIconContentProgression> itemList) {
        adapter.setItemList(itemList);
        // The title is revealed only once items arrive, and only when embedded; full-screen mode
        // keeps it hidden from onViewCreated.
        if (!isFullScreen) {
            txtSectionTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void displayTestingNoContentErrorView() {
        // Full-screen mode replaces the content with the sad-face testing error view. Embedded
        // mode shows no error view and just hides its title, so the parent can react to the empty
        // callback.
        if (isFullScreen) {
            errorView.setErrorIcon(R.drawable.sad);
            errorView.setErrorTitle(getString(R.string.resultsScreen_testing_noResults_title_text));
            errorView.setErrorText(getString(R.string.resultsScreen_testing_noResults_description_text));
            errorView.setErrorButtonListener(getString(R.string.resultsScreen_testing_noResults_button_text), this);
            errorView.animate().alpha(1);
        }
        hideTopAndFlopCards();
        // Reports isEmpty true to the parent on both modes; this relies on category having been
        // read from the arguments.
        mListener.onResultsLoaded(category.contentType(), true);
        if (!isFullScreen) {
            txtSectionTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the list from the presenter's last results. It does nothing until a load has finished,
     * because getResults stays null before that.
     */
    public void forceShowList() {
        if (presenter.getResults() != null) {
            displayContentList();
            adapter.setItemList(presenter.getResults());
            txtSectionTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike displayTestingNoContentErrorView, this shows the error view whatever the full-screen
     * flag says. It also empties the list and hides the title.
     */
    public void showEmptyView() {
        errorView.setErrorIcon(R.drawable.sad);
        errorView.setErrorTitle(getString(R.string.resultsScreen_testing_noResults_title_text));
        errorView.setErrorText(getString(R.string.resultsScreen_testing_noResults_description_text));
        errorView.setErrorButtonListener(getString(R.string.resultsScreen_testing_noResults_button_text), this);
        errorView.animate().alpha(1);
        adapter.setItemList(new ArrayList<>());
        txtSectionTitle.setVisibility(View.GONE);
    }

    @Override
    public void displayExamNoContentErrorView() {
        // Same flow as the testing variant but with exam strings; the embedded branch hides the
        // title before the cards are hidden and the parent is notified.
        if (isFullScreen) {
            errorView.setErrorIcon(R.drawable.sad);
            errorView.setErrorTitle(getString(R.string.resultsScreen_exam_noResults_title_text));
            errorView.setErrorText(getString(R.string.resultsScreen_exam_noResults_description_text));
            errorView.setErrorButtonListener(getString(R.string.resultsScreen_exam_noResults_button_text), this);
            errorView.animate().alpha(1);
        } else {
            txtSectionTitle.setVisibility(View.GONE);
        }
        hideTopAndFlopCards();
        mListener.onResultsLoaded(category.contentType(), true);
    }

    @Override
    public void selectMainBottomTab(ContentType bottomTabContentType) {
        startActivity(MainActivity.getHomeStartingIntentAsNewNavigation(getContext()));
    }

    @Override
    public void onErrorButtonClicked() {
        presenter.onErrorButtonClicked();
    }

    @Override
    protected AdsListAdapter<CategoryWithIconContentProgression> createAdapter() {
        return null;
    }

    @Override
    public void displayCardTop(@NonNull CategoryWithIconContentProgression topDiscipline) {
        cardTop.setVisibility(View.VISIBLE);
        setupCardTopFlop(cardTop, topDiscipline, topDiscipline, R.drawable.medal,
                getString(R.string.resultsScreen_courseAndQuiz_top_card_title_text),
                getString(R.string.resultsScreen_courseAndQuiz_top_card_subtitle_text));
    }

    @Override
    public void displayCardFlop(@NonNull CategoryWithIconContentProgression flopDiscipline) {
        cardFlop.setVisibility(View.VISIBLE);
        // Only the flop card gets a small top padding; the existing left, right and bottom padding
        // is kept.
        cardFlop.setPadding(cardFlop.getPaddingLeft(), getResources().getDimensionPixelSize(R.dimen.spacing_small), cardFlop.getPaddingRight(), cardFlop.getPaddingBottom());
        setupCardTopFlop(cardFlop, flopDiscipline, flopDiscipline, R.drawable.sad,
                getString(R.string.resultsScreen_courseAndQuiz_flop_card_title_text),
                getString(R.string.resultsScreen_courseAndQuiz_flop_card_subtitle_text));
    }

    /**
     * Launches the quiz for the given chapter category, using request code 25 so the result comes
     * back to this fragment.
     */
    @Override
    public void openQuizPage(Category quizChapterCategory) {
        // Open quiz
        startActivityForResult(QuizActivity.getQuizStartingIntent(getContext(), quizChapterCategory.id()), 25);
    }

    @Override
    public void hideTopAndFlopCards() {
        // Hides both cards; the display methods above are what make them visible again.
        cardTop.setVisibility(View.GONE);
        cardFlop.setVisibility(View.GONE);
    }

    @Override
    public void setChartItemsList(List<CategoryWithIconContentProgression> chartsItemList) {
        // Hands the chart items to the parent class's helper, together with the chart recycler
        // view and adapter set up in onViewCreated.
        separateAndDisplayData(recyclerViewCharts, chartsAdapter, chartsItemList);
    }
}
