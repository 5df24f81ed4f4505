/*
 * Shows the course-and-quiz results screen: an info line, a grid of category progress items, top
 * and flop cards, a horizontal discipline list and a list of radar charts. onCreateView inflates
 * and binds the views, onViewCreated configures them after the parent's setup, and onResume asks
 * the presenter to load data each time the screen returns. The presenter then drives the screen
 * through the view callbacks, which fill the three adapters, show or hide the cards, fade the
 * content or error view and open the details, quiz or home screens. onDestroyView releases the
 * presenter's subscription.
 */
package com.jaldevan.balthazar.android.ui.main.results.courseAndQuiz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryWithIconContentProgression;
import com.jaldevan.balthazar.android.ui.ads.adsList.AdsListAdapter;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity;
import com.jaldevan.balthazar.android.ui.main.results.abstractContent.ContentResultsFragment;
import com.jaldevan.balthazar.android.ui.main.results.abstractContent.ContentResultsMvp;
import com.jaldevan.balthazar.android.ui.main.results.details.DisciplineResultsDetailsActivity;
import com.jaldevan.balthazar.android.utils.TabletUtils;
import com.jaldevan.balthazar.android.utils.UIUtils;

import java.util.List;

public class CourseAndQuizResultsFragment extends ContentResultsFragment<CourseAndQuizResultsMvp.IPresenter,
        CategoryWithIconContentProgression> implements CourseAndQuizResultsMvp.IView, ErrorView.ErrorButtonListener {

    /**
     * Request code shared by the discipline details screen and the chapter quiz screen.
     */
    public final static int DETAILS_REQUEST_CODE = 25;

    @BindView(R.id.recycler_view_charts)
    RecyclerView recyclerViewCharts;

    @BindView(R.id.txt_infos)
    TextView txtInfos;

    @BindView(R.id.content_container)
    View contentContainer;

    @BindView(R.id.progress_list_recyclerview)
    RecyclerView recyclerViewProgresses;

    @BindView(R.id.card_top)
    ViewGroup cardTop;

    @BindView(R.id.card_flop)
    ViewGroup cardFlop;

    @BindView(R.id.gridlayout)
    GridLayout gridLayoutTopFlop;

    /**
     * Created in setupRecyclerView; setItemList writes to it, so that setup must have run first.
     */
    private CourseAndQuizDisciplineResultsAdapter adapter;
    /**
     * Created in onViewCreated after the parent's setup, then filled by setChartItemsList.
     */
    private RadarChartsResultsAdapter chartsAdapter;

    private CourseAndQuizProgressAdapter progressAdapter;

    /**
     * Only the category's id goes into the arguments, under a key prefixed with the parent class's
     * name.
     */
    public static CourseAndQuizResultsFragment newInstance(Category category) {
        Bundle args = new Bundle();
        args.putString("com.jaldevan.balthazar.android.ui.main.results.abstractContent.ContentResultsFragment.categoryId",
                category.id());
        CourseAndQuizResultsFragment fragment = new CourseAndQuizResultsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_course_and_quiz_results, container, false);
        // The unbinder is kept in the inherited field; binding uses the generated ViewBinder for
        // this class.
        unbinder = ButterKnife.bind(this, layoutView);
        return layoutView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The parent's setup runs first; the bound fields used below are already set because
        // onCreateView ran before this.
        super.onViewCreated(view, savedInstanceState);

        txtInfos.setText(String.format(
                UIUtils.getLabelWithSmiley(getContext(),
                        R.string.resultsScreen_info_text,
                        R.string.resultsScreen_info_text_no_smiley)));
        UIUtils.colorCompoundDrawableLeftWithColor(getContext(),
                R.color.colorOrangeDark,
                txtInfos,
                false);


        setupProgressionRecyclerView();
        setupCardsTopFlop();

        //Init charts adapter
        chartsAdapter = new RadarChartsResultsAdapter((ContentResultsMvp.IPresenter) presenter);
        setupChartsRecyclerView(recyclerViewCharts, chartsAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // loadData runs on every resume, so the results reload each time the screen returns, for
        // example from the details or quiz screen.
        if(presenter != null) {
            presenter.loadData();
        }
    }

    private void setupCardsTopFlop() {
        // Only on tablets is the grid forced to one row of two columns, putting the top and flop
        // cards side by side; elsewhere the layout's own settings stay.
        if(getActivity() != null && TabletUtils.isTablet(getActivity())) {
            gridLayoutTopFlop.setOrientation(GridLayout.HORIZONTAL);
            gridLayoutTopFlop.setRowCount(1);
            gridLayoutTopFlop.setColumnCount(2);
        }
    }

    private void setupProgressionRecyclerView() {
        progressAdapter = new CourseAndQuizProgressAdapter(presenter);
        // The span count depends on whether the device is a tablet. Each item takes one span, so a
        // count of 3 gives three items per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getContext(), TabletUtils.getDefaultListSpanCount(TabletUtils.isTablet(getActivity())));
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //No span
                return 1;
            }
        });
        recyclerViewProgresses.setLayoutManager(mLayoutManager);
        recyclerViewProgresses.setAdapter(progressAdapter);
        // Nested scrolling is off for this grid, unlike the horizontal discipline list set up in
        // setupRecyclerView.
        recyclerViewProgresses.setNestedScrollingEnabled(false);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(presenter != null) {
            // Pairs with loadData in onResume: once the view is gone, the presenter's subscription
            // is released.
            presenter.releaseSubscription();
        }
    }

    @Override
    protected CourseAndQuizResultsMvp.IPresenter createPresenter() {
        Context context = getContext();
        // getContext must be non-null here, because the datasource, the analytics manager and the
        // screenshot-mode flag are all taken from it.
        return new CourseAndQuizResultsPresenter(DatasourceFactory.contentDatasource(context),
                DatasourceFactory.analyticsManager(context),
                BaseApplication.isScreenshotMode(context));
    }

    @Override
    protected AdsListAdapter<CategoryWithIconContentProgression> createAdapter() {
        // No list adapter is supplied; setupRecyclerView puts
        // CourseAndQuizDisciplineResultsAdapter on the inherited recyclerView instead.
        return null;
    }

    @Override
    protected void setupRecyclerView() {

        adapter = new CourseAndQuizDisciplineResultsAdapter((ContentResultsMvp.IPresenter) presenter);
        // Disciplines scroll horizontally, in normal (non-reversed) order.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(true);
    }

    @Override
    public void setItemList(List<CategoryWithIconContentProgression> itemList) {
        adapter.setItemList(itemList);
    }

    @Override
    public void displayContentList() {
        super.displayContentList();
        // On top of the parent's handling, the whole content container fades to fully opaque.
        contentContainer.animate().alpha(1.0f);
    }

    @Override
    public void hideContentList() {
        super.hideContentList();
        contentContainer.animate().alpha(0.0f);
    }

    @Override
    public void displayNoContentErrorView() {
        // The error view gets a sad icon, the no-results texts and a button. The button calls back
        // into this fragment's onErrorButtonClicked, which forwards to the presenter.
        errorView.setErrorIcon(R.drawable.sad);
        errorView.setErrorTitle(getString(R.string.resultsScreen_quiz_noResults_title_text));
        errorView.setErrorText(getString(R.string.resultsScreen_quiz_noResults_description_text));
        errorView.setErrorButtonListener(
                getString(R.string.resultsScreen_quiz_noResults_button_text),
                this
        );
        errorView.animate().alpha(1.0f);
    }

    @Override
    public void selectMainBottomTab(Category categoryToSelect) {
        startActivity(MainActivity.getHomeStartingIntentAsNewNavigation(getContext()));
    }

    @Override
    public void openResultsForDisciplineDetailsScreen(CategoryWithIconContentProgression disciplineProgression) {
        Intent detailsIntent = DisciplineResultsDetailsActivity.getStartingIntent(getContext(), disciplineProgression);
        // Started with DETAILS_REQUEST_CODE so the result comes back to this fragment.
        startActivityForResult(detailsIntent, DETAILS_REQUEST_CODE);
    }

    @Override
    public void setCourseAndQuizProgressList(List<CategoryWithIconContentProgression> values) {

        // Fades the grid out, replaces its items, then fades it back in.
        recyclerViewProgresses.animate().alpha(0.0f);
        progressAdapter.setItemList(values);
        recyclerViewProgresses.animate().alpha(1.0f);
    }

    @Override
    public void displayCardTop(@NonNull CategoryWithIconContentProgression topDiscipline,
                               @NonNull CategoryWithIconContentProgression flopChapterProgression) {
        cardTop.setVisibility(View.VISIBLE);
        // The top card uses the medal icon and the top-card texts; both progressions are passed on
        // to setupCardTopFlop.
        setupCardTopFlop(cardTop, topDiscipline, flopChapterProgression,
                R.drawable.medal,
                getString(R.string.resultsScreen_courseAndQuiz_top_card_title_text),
                getString(R.string.resultsScreen_courseAndQuiz_top_card_subtitle_text));
    }

    @Override
    public void displayCardFlop(@NonNull CategoryWithIconContentProgression flopDiscipline,
                                @NonNull CategoryWithIconContentProgression flopChapterProgression) {
        cardFlop.setVisibility(View.VISIBLE);
        // Only the top padding changes, to the small spacing size; left, right and bottom keep
        // their current values.
        cardFlop.setPadding(
                cardFlop.getPaddingLeft(),
                getResources().getDimensionPixelSize(R.dimen.spacing_small),
                cardFlop.getPaddingRight(),
                cardFlop.getPaddingBottom());

        setupCardTopFlop(cardFlop, flopDiscipline, flopChapterProgression,
                R.drawable.sad,
                getString(R.string.resultsScreen_courseAndQuiz_flop_card_title_text),
                getString(R.string.resultsScreen_courseAndQuiz_flop_card_subtitle_text));
    }

    @Override
    public void openQuizPage(Category quizChapterCategory) {
        // The quiz is opened by the chapter's id, with the same request code as the details
        // screen.
        startActivityForResult(QuizActivity.getQuizStartingIntent(getContext(), quizChapterCategory.id()), DETAILS_REQUEST_CODE);
    }

    @Override
    public void hideTopAndFlopCards() {
        // GONE rather than INVISIBLE, so the hidden cards take no room in the grid.
        cardTop.setVisibility(View.GONE);
        cardFlop.setVisibility(View.GONE);
    }

    @Override
    public void openAnnalsQuizPage(Category parentCategory, Quiz quiz) {
        QuizActivity.startAnnalQuiz(getContext(), quiz);
    }

    @Override
    public void onErrorButtonClicked() {
        presenter.onErrorButtonClicked();
    }

    @Override
    public void setChartItemsList(List<CategoryWithIconContentProgression> chartsItemList) {
        // The parent's separateAndDisplayData puts the chart items into the charts list and its
        // adapter.
        separateAndDisplayData(recyclerViewCharts, chartsAdapter, chartsItemList);
    }
}
