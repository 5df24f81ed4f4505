/*
 * Base screen for a category's results: a grid list fed by an ads-aware adapter, plus helpers that
 * subclasses use to fill top/flop cards and to page radar charts. The arguments must carry a
 * category id. onCreateView inflates and binds the views, and onViewCreated builds the adapter and
 * layout, sets the error view and progress bar to zero alpha, then asks the presenter to load the
 * category. From there the presenter drives the screen through the IView callbacks, which swap
 * item lists and fade views in or out. Subclasses supply the presenter and the adapter.
 */
package com.jaldevan.balthazar.android.ui.main.results.abstractContent;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryWithIconContentProgression;
import com.jaldevan.balthazar.android.ui.ads.adsList.AdsListAdapter;
import com.jaldevan.balthazar.android.ui.core.BaseMvpFragment;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.core.views.recyclerview.CirclePagerItemDecoration;
import com.jaldevan.balthazar.android.ui.core.views.recyclerview.ListPaddingDecoration;
import com.jaldevan.balthazar.android.ui.main.results.courseAndQuiz.RadarChartsResultsAdapter;
import com.jaldevan.balthazar.android.utils.TabletUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public abstract class ContentResultsFragment<PRESENTER extends ContentResultsMvp.IPresenter,ITEM> extends BaseMvpFragment<PRESENTER>
    implements ContentResultsMvp.IView<ITEM> {

    public static final String CATEGORY_ID_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.main.results.abstractContent.ContentResultsFragment.categoryId";

    /**
     * Number of charts one page aims to hold; separateAndDisplayData and doSeparateData size their
     * pages around it.
     */
    private static final int CHARTS_IDEAL_MAX_SIZE = 8; // for one pager


    @BindView(R.id.list_recyclerview)
    public RecyclerView recyclerView;
    @BindView(R.id.list_errorview)
    protected ErrorView errorView;
    @BindView(R.id.list_progressbar)
    ProgressBar progressBar;


    private String categoryId;
    private AdsListAdapter<ITEM> adapter;
    /**
     * Set in onCreateView, then released and nulled in onDestroyView.
     */
    protected Unbinder unbinder;
    /**
     * Kept so that a later call to separateAndDisplayData can remove the previous paging dots
     * before adding new ones, instead of stacking them.
     */
    private CirclePagerItemDecoration circlePagerItemDecoration;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A missing bundle or a missing key fails here, before the presenter could be asked to
        // load with no id.
        if (args == null || !args.containsKey(CATEGORY_ID_BUNDLE_KEY)) {
            throw new IllegalArgumentException("Fragment must be created with a category id.");
        }
        categoryId = args.getString(CATEGORY_ID_BUNDLE_KEY);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before loadCategory runs, since presenter callbacks such as
        // setItemList write into it.
        setupRecyclerView();
        //Make errorView and Progressbar visible but fully transparent, they are faded in later
        errorView.setVisibility(View.VISIBLE);
        errorView.setAlpha(0f);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setAlpha(0f);
        presenter.loadCategory(categoryId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so the fragment holds no views between onDestroyView and
        // the next onCreateView.
        unbinder.unbind();
        unbinder = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_simple_list, container, false);
        unbinder = ButterKnife.bind(this,v);
        return v;
    }

    protected void setupRecyclerView(){
        adapter = createAdapter();
        // The grid's column count comes from the adapter, and the lookup asks the adapter for each
        // position how many columns that row takes.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), adapter.getSpanCount());
        layoutManager.setSpanSizeLookup( new GridLayoutManager.SpanSizeLookup(){
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListPaddingDecoration(getContext(), 5));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setItemList(List<ITEM> itemList) {
        adapter.setItemList(itemList);
    }

    @Override
    public void displayContentList() {
        recyclerView.animate().alpha(1f);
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
    public void hideAdClickedProgress() {
        // The adapter is only built in onViewCreated, so a call that arrives before then is
        // ignored.
        if (adapter != null) {
            adapter.removeAdProgress();
        }
    }

    protected void setupCardTopFlop(ViewGroup card, final CategoryWithIconContentProgression discipline,
                                    final CategoryWithIconContentProgression chapter, @DrawableRes int iconResId,
                                    String title, String subtitle) {

        TextView txtTitle = card.findViewById(R.id.txt_title);
        txtTitle.setText(title);

        TextView txtTopFlopSubtitle = card.findViewById(R.id.txt_description);
        txtTopFlopSubtitle.setText(subtitle);

        ImageView icon = card.findViewById(R.id.icon);
        icon.setImageResource(iconResId);

        // The discipline icon is loaded only when both the category and its icon are present.
        // Picasso scales it into a square of discipline_icon_size pixels, centered inside.
        if (discipline.category() != null && discipline.category().icon() != null) {
            ImageView iconDiscipline = card.findViewById(R.id.icon_discipline);
            int iconSize = getResources().getDimensionPixelSize(R.dimen.discipline_icon_size);
            Picasso.with(getContext()).load(discipline.category().icon().mediaFile()).centerInside().resize(iconSize, iconSize).into(iconDiscipline);
        }

        TextView txtChapterName = card.findViewById(R.id.txt_discipline_name);
        // put parent name in front of title for annals
        if(ContentType.ANNALS.equals(chapter.getContentType()) && chapter.parentCategory() != null) {
            // For example, a parent titled A and a chapter titled B show as two lines, "A:" then
            // "B".
            txtChapterName.setText(chapter.parentCategory().title() + ":\n" + chapter.category().category().title());
        }else{
            txtChapterName.setText(chapter.category().category().title());
        }

        TextView txtScore = card.findViewById(R.id.txt_score);
        txtScore.setText(getString(R.string.courseAndQuiz_quizChapterListScreen_score_text, chapter.getScore()));

        // The listener captures chapter, so a click always reports the chapter this card was set
        // up with.
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCardTopFlopClicked(chapter);
            }
        });
    }

    @Override
    public void setChartItemsList(List<CategoryWithIconContentProgression> chartsItemList) {
        // nothing to be implemented
    }

    /**
     * On tablets the list shrinks to its content width; on phones it keeps the width from the
     * layout. Scrolling is horizontal, and nested scrolling is turned off for this inner list.
     */
    protected void setupChartsRecyclerView(RecyclerView recyclerViewCharts, RadarChartsResultsAdapter chartsAdapter) {

        if(TabletUtils.isTablet(getActivity())){
            // wrap content of recyclerview for tablet
            recyclerViewCharts.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerViewCharts.setLayoutManager(layoutManager);
        recyclerViewCharts.setAdapter(chartsAdapter);
        recyclerViewCharts.setNestedScrollingEnabled(false);
    }

    /**
     * Splits the chart items into pages and hands them to the adapter. Fewer than eight items make
     * one page. Otherwise the remainder of size divided by eight picks the first-page size passed
     * to doSeparateData. Traced sizes: 10 gives 5+5, 11 gives 6+5, 12 gives 7+5, 13 gives 8+5, 16
     * gives 8+8, 9 gives one page of 9, and 17 gives 9+8.
     */
    protected void separateAndDisplayData(RecyclerView recyclerViewCharts, RadarChartsResultsAdapter chartsAdapter, List<CategoryWithIconContentProgression> items) {
        List<List<CategoryWithIconContentProgression>> result = new ArrayList<>();

        int size = items.size();
        int modulo = size % CHARTS_IDEAL_MAX_SIZE;

        if (size < CHARTS_IDEAL_MAX_SIZE) {
            result.add(items);
        } else {
            if (modulo == 2) {
                doSeparateData(5, items, result);
            } else if (modulo == 3) {
                doSeparateData(6, items, result);
            } else if (modulo == 4) {
                doSeparateData(7, items, result);
            } else if (modulo == 0 || modulo >= 5) {
                doSeparateData(CHARTS_IDEAL_MAX_SIZE, items, result);
            } else if (modulo == 1) {
                doSeparateData(9, items, result);
            }
        }

        chartsAdapter.setItemList(result);

        // Paging dots decoration
        if(!TabletUtils.isTablet(getActivity())){
            if(result.size() > 1){
                if(circlePagerItemDecoration != null) {
                    recyclerViewCharts.removeItemDecoration(circlePagerItemDecoration);
                }
                recyclerViewCharts.addItemDecoration(
                        circlePagerItemDecoration = new CirclePagerItemDecoration(
                                ContextCompat.getColor(getContext(), R.color.dusty_orange),
                                Color.LTGRAY));
            } else if(circlePagerItemDecoration != null) {
                recyclerViewCharts.removeItemDecoration(circlePagerItemDecoration);
            }
        }
    }

    /**
     * Builds at most three pages from items and appends them to result. Sizes up to 8, and exactly
     * 9, stay one page. Sizes up to 16, and exactly 17, become maxNumberOnFirstCard items followed
     * by the rest. Larger sizes become 8, then maxNumberOnFirstCard, then everything left: 18 with
     * 5 gives 8+5+5, 25 with 9 gives 8+9+8, and 40 with 8 gives 8+8+24. The pages are subList
     * views backed by items, not copies.
     */
    private List<List<CategoryWithIconContentProgression>> doSeparateData(int maxNumberOnFirstCard, List<CategoryWithIconContentProgression> items, List<List<CategoryWithIconContentProgression>> result) {
        int size = items.size();

        // calculate number of data charts
        float chartsCount = (float) size / CHARTS_IDEAL_MAX_SIZE;

        // split data for multiple charts
        if (chartsCount <= 1 || size == 9) {

            result.add(items);
        } else if (chartsCount <= 2 || size == 17) {

            result.add(items.subList(0, maxNumberOnFirstCard));
            result.add(items.subList(maxNumberOnFirstCard, size));
        } else if (chartsCount > 2) {

            result.add(items.subList(0, CHARTS_IDEAL_MAX_SIZE));
            result.add(items.subList(CHARTS_IDEAL_MAX_SIZE, maxNumberOnFirstCard + CHARTS_IDEAL_MAX_SIZE));
            result.add(items.subList(maxNumberOnFirstCard + CHARTS_IDEAL_MAX_SIZE, size));
        }

        return result;
    }

    /**
     * Called from setupRecyclerView on each onViewCreated; the returned adapter also supplies the
     * grid's span count and each row's span size.
     */
    protected abstract AdsListAdapter<ITEM> createAdapter();

}
