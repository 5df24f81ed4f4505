/*
 * Hosts the selection screen of a category: a view pager whose pages come from
 * SelectionPagerAdapter, shown with or without tabs. onCreate reads the category id from the
 * arguments, and onCreateView builds the pager and reports each selected page type to the
 * presenter. onViewCreated asks the presenter to load the category, and the presenter pushes its
 * title back through setupToolbar. The view-bound fields exist only between onCreateView and
 * onDestroyView, where the unbinder clears them.
 */
package com.jaldevan.balthazar.android.ui.main.selection;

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
import com.jaldevan.balthazar.android.ui.core.tts.TextToSpeechHelper;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;

public class SelectionFragment extends AbstractMainFragment<SelectionMvp.IPresenter> implements SelectionMvp.IView {
    private static final String CATEGORY_ID_BUNDLE_KEY =
            "com.jaldevan.balthazar.android.ui.main.home.ProgressionFragment.categoryId";

    private String categoryId;

    @BindView(R.id.home_main_content_viewpager)
    ViewPager viewPager;
    private SelectionPagerAdapter adapter;
    private Unbinder unbinder;
    private TextToSpeechHelper ttsHelper;

    /**
     * Only the category id is stored, and creating the fragment any other way makes onCreate
     * throw; category must be non-null because its id is read here.
     */
    public static SelectionFragment newInstance(Category category) {
        Bundle args = new Bundle();
        args.putString(CATEGORY_ID_BUNDLE_KEY, category.id());

        SelectionFragment fragment = new SelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args == null || !args.containsKey(CATEGORY_ID_BUNDLE_KEY)) {
            throw new IllegalArgumentException("Fragment must be created with a category id.");
        }

        categoryId = args.getString(CATEGORY_ID_BUNDLE_KEY);

        ttsHelper = TextToSpeechHelper.getInstance(getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The pager is detached from the main tab layout before unbind, because unbind sets
        // viewPager to null.
        detachViewPagerFromMainTabLayout(viewPager);

        unbinder.unbind();
        // Dropping the unbinder lets the next onCreateView store a fresh one; calling unbind twice
        // would throw.
        unbinder = null;
    }

    @Override
    protected SelectionMvp.IPresenter createPresenter() {
        Context context = getContext();
        return new SelectionPresenter(
                DatasourceFactory.contentDatasource(context),
                DatasourceFactory.analyticsManager(context));
    }

    @Override
    protected boolean displaySearchIcon() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);

        // These two flags pick the page set. No favorites and no text-to-speech gives one
        // challenge page. Favorites without text-to-speech gives challenge and favorites with
        // tabs. Both flags give three pages.
        boolean hasFavorites = SharedPreferencesUtils.getInstance(getContext()).hasCourseAndQuiz();
        boolean isTTSEnabled = getResources().getBoolean(R.bool.isTextToSpeechEnabled);

        // Without favorites nor text-to-speech, only the challenge page is displayed (no tabs)
        if (!hasFavorites && !isTTSEnabled) {
            setupAsSingleChallengeFragment();
        } else {
            setupAsViewPagerWithTabs(hasFavorites, isTTSEnabled);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the position to a page type so the presenter can send the matching
                // analytics page, then stops any speech so it does not carry on over the new page.
                if(adapter != null) {
                    int pageType = adapter.getItemType(position);
                    if(presenter != null) presenter.onPageSelected(pageType);
                }
                if(ttsHelper != null) {
                    ttsHelper.stop();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Signaler l'affichage de la 1ère page (analytics)
        int pageType = adapter.getItemType(0);
        // Relies on presenter already existing when the view is created. The listener above only
        // reacts to later selection changes, so the first page is reported here.
        presenter.onPageSelected(pageType);

        return view;
    }

    private void setupAsSingleChallengeFragment() {
        // With both flags false the adapter has a single page: a ChallengeFragment given
        // TrainingType.TESTING, because there are no courses.
        adapter = new SelectionPagerAdapter(getChildFragmentManager(), getContext(), false, false);
        viewPager.setAdapter(adapter);

        // No TabLayout.
        setupViewPagerForMainTabLayout(null);
    }

    private void setupAsViewPagerWithTabs(boolean hasFavorites, boolean isTTSEnabled) {
        // hasFavorites is passed as the adapter's hasCourses flag, which also decides whether the
        // challenge page gets a training type.
        adapter = new SelectionPagerAdapter(getChildFragmentManager(), getContext(), hasFavorites, isTTSEnabled);
        viewPager.setAdapter(adapter);

        // With TabLayout.
        setupViewPagerForMainTabLayout(viewPager);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (activityListener != null) {
            activityListener.setupSearchIcon(displaySearchIcon());
            activityListener.setupMoreMenuIcon(false);
        }

        // The category title reaches the toolbar through the presenter's onCategoryLoaded
        // callback.
        presenter.loadCategory(categoryId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A single-page adapter shows no tabs, so the toolbar carries the challenge tab label as
        // its title instead.
        if (adapter != null && adapter.getCount() == 1) {
            // If a single fragment displayed
            setupToolbar(getString(R.string.tab_challenge), false);
        }
    }

    @Override
    protected ViewPager getTabLayoutViewPager() {
        return viewPager;
    }
}
