/*
 * Shows the progression screen for one category as a tabbed ViewPager. The factory methods put the
 * category id, an optional starting tab and a trophy-focus flag into the arguments, and onCreate
 * reads them back. onViewCreated asks the presenter to load the category. When the presenter
 * answers through onCategoryLoaded, the fragment builds the pager adapter, attaches the pager to
 * the main tab layout, selects the starting tab and reports its page type for analytics. Later
 * page changes are reported through onPageSelected, and onDestroyView detaches the pager and
 * releases the ButterKnife bindings.
 */
package com.jaldevan.balthazar.android.ui.main.progression;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;

public class ProgressionFragment extends AbstractMainFragment<ProgressionMvp.IPresenter> implements ProgressionMvp.IView, ViewPager.OnPageChangeListener {

    private static final String CATEGORY_ID_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.main.home.ProgressionFragment.categoryId";
    private static final String POSITION_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.main.home.ProgressionFragment.position";
    public static final String KEY_FOCUSED_ON_USER_TROPHY = "focusedOnUserTrophy";

    public static final int STATS_TAB_POSITION = 0;
    public static final int USER_LEVEL_TAB_POSITION = 3;

    private Unbinder unbinder;
    @BindView(R.id.home_main_content_viewpager)
    ViewPager viewPager;

    private ProgressionPagerAdapter adapter;
    private String categoryId;
    private int position;

    /**
     * With no position argument the fragment opens on the stats tab; category must be non-null
     * because its id is read here.
     */
    public static ProgressionFragment newInstance(Category category) {
        Bundle args = new Bundle();
        args.putString(CATEGORY_ID_BUNDLE_KEY, category.id());

        ProgressionFragment fragment = new ProgressionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ProgressionFragment newInstance(Category category, int position) {
        Bundle args = new Bundle();
        args.putString(CATEGORY_ID_BUNDLE_KEY, category.id());
        args.putInt(POSITION_BUNDLE_KEY, position);

        ProgressionFragment fragment = new ProgressionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the two-argument factory plus a true trophy-focus flag, which onCategoryLoaded
     * passes to the pager adapter.
     */
    public static ProgressionFragment newInstanceFocusedOnUserTrophies(Category category, int position) {
        Bundle args = new Bundle();
        args.putString(CATEGORY_ID_BUNDLE_KEY, category.id());
        args.putInt(POSITION_BUNDLE_KEY, position);
        args.putBoolean(KEY_FOCUSED_ON_USER_TROPHY, true);

        ProgressionFragment fragment = new ProgressionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        // loadCategory in onViewCreated needs this id, so a fragment without it, for example one
        // created directly rather than through a factory, fails at once.
        if (args == null || !args.containsKey(CATEGORY_ID_BUNDLE_KEY)) {
            throw new IllegalArgumentException("Fragment must be created with a category id.");
        }

        categoryId = args.getString(CATEGORY_ID_BUNDLE_KEY);
        // A missing position defaults to the stats tab.
        position = args.getInt(POSITION_BUNDLE_KEY, STATS_TAB_POSITION);


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detach before unbinding, because unbind sets viewPager to null.
        detachViewPagerFromMainTabLayout(viewPager);

        // unbinder was set in onCreateView; after this the viewPager field is null and must not be
        // used.
        unbinder.unbind();
        unbinder = null;

    }

    @Override
    protected ProgressionMvp.IPresenter createPresenter() {
        Context context = getContext();
        return new ProgressionPresenter(DatasourceFactory.contentDatasource(context), DatasourceFactory.analyticsManager(context));
    }

    @Override
    protected boolean displaySearchIcon() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_home, container, false);
        // ButterKnife assigns viewPager here, and the returned unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no activity listener the toolbar icons are left as they are.
        if (activityListener != null) {
            activityListener.setupSearchIcon(displaySearchIcon());
            activityListener.setupMoreMenuIcon(false);
        }

        // The answer arrives in onCategoryLoaded, which creates the adapter; until then the pager
        // has no adapter.
        presenter.loadCategory(categoryId);

    }

    @Override
    protected ViewPager getTabLayoutViewPager() {
        return viewPager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        // adapter is created in onCategoryLoaded before this fragment is registered as a page
        // listener, so it is set whenever this callback runs.
        int itemType = adapter.getItemType(position);

        if(presenter != null) {
            presenter.onPageSelected(itemType);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onCategoryLoaded(Category category, Category categoryResults, @Nullable Category categoryTesting, @Nullable Category categoryExam) {

        // getArguments is non-null here because onCreate rejects missing arguments, and the trophy
        // flag defaults to false when the factory did not set it.
        adapter = new ProgressionPagerAdapter(getChildFragmentManager(), getContext(), category, categoryResults, categoryTesting, categoryExam, getArguments().getBoolean(KEY_FOCUSED_ON_USER_TROPHY, false));
        viewPager.setAdapter(adapter);
        // The pager is attached to the tab layout only once it has an adapter; onDestroyView
        // detaches it again.
        setupViewPagerForMainTabLayout(viewPager);

        // The listener is added after the adapter is set, because onPageSelected reads the
        // adapter.
        viewPager.addOnPageChangeListener(this);

        viewPager.setCurrentItem(position);

        // track selected item
        int itemType = adapter.getItemType(position);
        // The presenter maps the type to an analytics page, for example position 1 gives
        // IN_PROGRESS_FRAGMENT_TYPE and position 0 gives STATS_TYPE.
        presenter.onPageSelected(itemType);

    }




}
