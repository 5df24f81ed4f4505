/*
 * Reads a category id from its arguments in onCreate and hands it to the presenter once the views
 * exist. The presenter answers through setupToolbar and displayTrainingCategories, which fill the
 * pager adapter and report the shown page back. replaceContentFragment hides the pager behind a
 * child fragment back stack, and onBackStackChanged shows the pager and the saved toolbar again
 * once that stack is empty. The back stack listener and the main tab layout link are set up with
 * the view and removed in onDestroyView, before the bound views are cleared.
 */
package com.jaldevan.balthazar.android.ui.main.training;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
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

import java.util.List;

/**
 * Training tab: one page per training category (annals, tests, exams), as tabs when there are
 * several. A page can open a screen in this tab's own container; back closes it.
 */
public class TrainingFragment extends AbstractMainFragment<TrainingMvp.IPresenter> implements TrainingMvp.IView,
        FragmentManager.OnBackStackChangedListener {

    /**
     * Arguments key under which newInstance stores the category id.
     */
    private static final String CATEGORY_ID_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.main.training.TrainingFragment.categoryId";

    @BindView(R.id.training_viewpager) ViewPager viewPager;
    @BindView(R.id.training_content_container) View contentContainer;

    private TrainingPagerAdapter adapter;
    private String categoryId;
    private Unbinder unbinder;
    /**
     * The toolbar of the pages, given back when the pushed screens are closed.
     */
    private String toolbarTitle;
    /**
     * True when the last setupToolbar call passed a tab pager; decides whether the pages get tabs
     * again.
     */
    private boolean toolbarWithTabs;

    public static TrainingFragment newInstance(Category category) {
        Bundle args = new Bundle();
        // Only the id goes into the arguments, so the category must not be null here.
        args.putString(CATEGORY_ID_BUNDLE_KEY, category.id());
        TrainingFragment fragment = new TrainingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // A missing key stops creation at once instead of loading with a null id later.
        if (arguments == null || !arguments.containsKey(CATEGORY_ID_BUNDLE_KEY)) {
            throw new IllegalArgumentException("Fragment must be created with a category id.");
        }
        categoryId = arguments.getString(CATEGORY_ID_BUNDLE_KEY);
    }

    @Override
    protected TrainingMvp.IPresenter createPresenter() {
        Context context = getContext();
        return new TrainingPresenter(DatasourceFactory.contentDatasource(context), DatasourceFactory.analyticsManager(context));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_training, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter for each view, built on the child fragment manager so the page fragments
        // are children of this fragment.
        adapter = new TrainingPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        getChildFragmentManager().addOnBackStackChangedListener(this);
        // Called after the adapter is set, since the presenter's answer fills it through
        // displayTrainingCategories.
        presenter.loadCategory(categoryId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getChildFragmentManager().removeOnBackStackChangedListener(this);
        // Runs before unbind, which sets viewPager to null.
        detachViewPagerFromMainTabLayout(viewPager);
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected ViewPager getTabLayoutViewPager() {
        return viewPager;
    }

    @Override
    public void setupToolbar(String toolbarTitle, boolean displayUpArrow, ViewPager tabLayoutViewPager) {
        this.toolbarTitle = toolbarTitle;
        this.toolbarWithTabs = tabLayoutViewPager != null;
        super.setupToolbar(toolbarTitle, displayUpArrow, tabLayoutViewPager);
    }

    @Override
    public void displayTrainingCategories(List<Category> trainingCategoryList) {
        adapter.setItemList(trainingCategoryList);
        if (toolbarWithTabs) {
            // Clears the pager listeners, so the page listener is added after it.
            setupViewPagerForMainTabLayout(viewPager);
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Turns the position into the adapter's item, so the presenter gets that item
                // rather than an index.
                presenter.onPageSelected(adapter.getItemObject(position));
            }
        });
        // ViewPager does not call onPageSelected for the page already shown, so the current page
        // is reported by hand.
        presenter.onPageSelected(adapter.getItemObject(viewPager.getCurrentItem()));
    }

    /**
     * Opens a screen over the pages, in this tab.
     */
    public void replaceContentFragment(AbstractMainFragment fragment) {
        // Each pushed screen is a back stack entry named by its class, so back pops it and fires
        // onBackStackChanged.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.training_content_container, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
        // The pager is hidden rather than removed, which keeps its pages for when the stack
        // empties.
        viewPager.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackStackChanged() {
        // Back to the pages: their toolbar and tabs come back.
        if (viewPager != null && getChildFragmentManager().getBackStackEntryCount() == 0) {
            contentContainer.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            // The up arrow stays off; tabs come back only if the pages had them, using the title
            // saved in setupToolbar.
            setupToolbar(toolbarTitle, false, toolbarWithTabs ? viewPager : null);
        }
    }
}
