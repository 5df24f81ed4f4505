/*
 * Hosts the partners screen as a ViewPager of tabs. The category arrives as a parcelable argument
 * from newInstance and is read in onCreate. onCreateView binds the pager, and onViewCreated asks
 * the presenter to load data for that category. The presenter answers through onCategoryLoaded,
 * which builds the pager adapter, links the pager to the main tab layout and reports each page
 * selection to the presenter as an item type. onDestroyView undoes the tab link and the view
 * bindings.
 */
package com.jaldevan.balthazar.android.ui.main.partners;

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
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;

public class PartnersFragment extends AbstractMainFragment<PartnersMvp.IPresenter> implements PartnersMvp.IView {

    /**
     * Argument key under which newInstance stores the category and onCreate reads it back.
     */
    private static final String CATEGORY_BUNDLE = "com.jaldevan.balthazar.android.ui.main.PartnersFragment.category";

    @BindView(R.id.home_main_content_viewpager)
    ViewPager viewPager;

    private Unbinder unbinder;

    private PartnersPagerAdapter adapter;

    private Category category;


    public static PartnersFragment newInstance(Category category) {
        Bundle args = new Bundle();
        args.putParcelable(CATEGORY_BUNDLE, category);

        PartnersFragment fragment = new PartnersFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without the argument there is nothing to load, so a fragment created other than through
        // newInstance fails here immediately.
        if (args == null || !args.containsKey(CATEGORY_BUNDLE)) {
            throw new IllegalArgumentException("Fragment must be created with a category id.");
        }
        category = args.getParcelable(CATEGORY_BUNDLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pager is detached from the tab layout before unbind, because unbind sets viewPager
        // to null.
        detachViewPagerFromMainTabLayout(viewPager);
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected PartnersMvp.IPresenter createPresenter() {
        Context context = getContext();
        return new PartnersPresenter(
                DatasourceFactory.contentDatasource(context),
                DatasourceFactory.analyticsManager(context),
                DatasourceFactory.loginDatasource(context),
                SharedPreferencesUtils.getInstance(context));
    }

    @Override
    protected boolean displaySearchIcon() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);

        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (activityListener != null) {
            activityListener.setupSearchIcon(false);
        }

        // Runs after onCreateView, so viewPager is already bound when the presenter calls back
        // into onCategoryLoaded.
        presenter.loadData(category);
    }

    @Override
    protected ViewPager getTabLayoutViewPager() {
        return viewPager;
    }

    @Override
    public void onCategoryLoaded(Category category, Category categoryAgenda, Category categoryJobList) {
        adapter = new PartnersPagerAdapter(
                getChildFragmentManager(), getContext(), category, categoryAgenda, categoryJobList);
        viewPager.setAdapter(adapter);

        setupViewPagerForMainTabLayout(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The adapter maps the position to a tab type, e.g. position 2 gives
                // JOB_LIST_FRAGMENT_TYPE. The presenter reacts to the type, not the position.
                int itemType = adapter.getItemType(position);
                presenter.onPageSelected(itemType);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Reports the initial tab directly; 0 is PARTNERS_LIST_FRAGMENT_TYPE, the type of position
        // 0.
        viewPager.setCurrentItem(0);
        presenter.onPageSelected(0);
    }
}
