/*
 * Shows one discipline as swipeable sections for quizzes, courses and annals, each one a
 * CourseChapterListFragment. onCreate binds the views, titles the toolbar from the intent's
 * CourseDisciplineListItem and hands the item to the presenter, which calls back setupTabs with
 * the section flags. The pager holds only the sections that exist, in quiz, course, annals order.
 * Whenever quizzes or courses are missing, the tab strip is rebuilt with fixed slots (0 quiz, 1
 * course, 2 annals) and the absent slot is disabled. Two custom listeners translate between tab
 * slots and pager pages, and each page shown is reported to the presenter for analytics.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineDetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nispok.snackbar.Snackbar;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.views.FontCalligraphyTabLayout;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.chapterList.ChapterListType;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.chapterList.CourseChapterListFragment;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineList.CourseDisciplineListItem;
import com.jaldevan.balthazar.android.ui.search.SearchActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DisciplineActivity extends BaseMvpActivity<DisciplineMvp.IPresenter>
        implements DisciplineMvp.IView {

    @BindView(R.id.activity_toolbar) Toolbar toolbar;
    @BindView(R.id.activity_toolbar_title) TextView toolbarTitle;
    @BindView(R.id.tablayout) FontCalligraphyTabLayout tabLayout;
    @BindView(R.id.viewPager) ViewPager viewPager;

    /**
     * Built in setupTabs. onPageSelected reads its tab list, so page reporting can only run after
     * setupTabs.
     */
    private DisciplinePagerAdapter adapter;
    /**
     * Decides in onCreateOptionsMenu whether the search menu is inflated.
     */
    private boolean isSearchAllowed = true;

    /**
     * Intent key under which getStartingIntent stores the parcelable discipline item.
     */
    private static final String EXTRA_DISCIPLINE = "EXTRA_DISCIPLINE";

    /**
     * Starting the screen through this intent puts the item under the key that onCreate reads.
     */
    public static Intent getStartingIntent(Context context, CourseDisciplineListItem disciplineListItem) {
        Intent starter = new Intent(context, DisciplineActivity.class);
        starter.putExtra(EXTRA_DISCIPLINE, disciplineListItem);
        return starter;
    }

    @Override
    protected boolean isConnectedActivity() {
        return true;
    }

    @Override
    protected DisciplineMvp.IPresenter createPresenter() {
        // The presenter only uses the analytics manager for this context to send page events.
        return new DisiciplinePresenter(DatasourceFactory.analyticsManager(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discipline);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout, and setSupportActionBar below needs the bound toolbar.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The literal equals EXTRA_DISCIPLINE, so this reads the item stored by getStartingIntent.
        // It is null if the activity was started without it.
        CourseDisciplineListItem disciplineListItem = getIntent().getParcelableExtra("EXTRA_DISCIPLINE");
        setupToolbar(disciplineListItem);

        // The presenter answers synchronously by calling setupTabs on this view.
        presenter.loadData(disciplineListItem);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true keeps the menu shown even when nothing was inflated.
        if (isSearchAllowed) {
            getMenuInflater().inflate(R.menu.menu_main, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        } else if (item.getItemId() == R.id.action_search) {
            SearchActivity.start(this);
            // Returns false after launching search, so the selection is reported as not consumed.
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar(CourseDisciplineListItem disciplineListItem) {
        // A null item leaves the default action bar title in place.
        if (disciplineListItem != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbarTitle.setText(disciplineListItem.category().title());
        }
    }

    @Override
    public void setupTabs(Category disciplineCategory, boolean hasCourses, boolean hasQuizz, boolean hasAnnals) {
        // Titles in quiz, course, annals order. They serve both as the pager's page list and as
        // the keys that the adapter and onPageSelected match, ignoring case.
        final List<String> tabs = new ArrayList<>();

        if (hasQuizz) {
            tabs.add(getString(R.string.searchScreen_quizSection_title));
        }

        if (hasCourses) {
            tabs.add(getString(R.string.searchScreen_courseSection_title));
        }

        if (hasAnnals) {
            tabs.add(getString(R.string.searchScreen_annalSection_title));
        }

        // This listener reports page analytics. If the tab strip is rebuilt below,
        // clearOnPageChangeListeners removes it along with the listener added by
        // setupWithViewPager, so it is added again there.
        final ViewPager.OnPageChangeListener analyticsListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                DisciplineActivity.this.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(analyticsListener);

        adapter = new DisciplinePagerAdapter(getSupportFragmentManager(), this, tabs, disciplineCategory);
        viewPager.setAdapter(adapter);

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager creates one tab per pager page. When both quizzes and courses exist,
        // these tabs are kept unchanged.
        tabLayout.setupWithViewPager(viewPager);

        // offset only marks whether a rebuild is needed (>= 0), and selectedTab is the fixed slot
        // to open on. Example: courses and annals but no quizzes gives offset 0 and selectedTab 1,
        // the course slot. With no section at all, the second branch applies.
        int offset = -1;
        int selectedTab = -1;
        if (!hasCourses && !hasQuizz && hasAnnals) {
            offset = 1;
            selectedTab = 2;
        } else if (!hasCourses) {
            offset = 1;
            selectedTab = 0;
        } else if (!hasQuizz) {
            offset = 0;
            selectedTab = 1;
        }

        if (offset >= 0) {
            // Replaces the one-tab-per-page strip with fixed slots, so a missing section still
            // appears as a tab. Adding with false leaves each new tab unselected.
            tabLayout.removeAllTabs();

            // On ajoute les deux tabs
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.searchScreen_quizSection_title)), false);
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.searchScreen_courseSection_title)), false);

            if (hasAnnals) {
                tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.searchScreen_annalSection_title)), false);
            }

            // On update les listeners
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.addOnTabSelectedListener(new CustomOnTabSelectedListener(viewPager, hasCourses, hasQuizz, hasAnnals));
            viewPager.clearOnPageChangeListeners();
            viewPager.addOnPageChangeListener(analyticsListener);
            viewPager.addOnPageChangeListener(new CustomTabLayoutOnPageChangeListener(tabLayout, hasCourses, hasQuizz, hasAnnals));

            // On desactive les tabs
            if (!hasCourses) {
                tabLayout.disableTab(1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSnackarTabNotAvailable(true);
                    }
                });
            }

            if (!hasQuizz) {
                tabLayout.disableTab(0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSnackarTabNotAvailable(false);
                    }
                });
            }

            // On selecte le tab correspondant
            if (!hasCourses && !hasQuizz && hasAnnals) {
                selectTab(2);
            } else {
                selectTab(selectedTab);
            }
        }

        // Reports the first page directly. A later tab selection can move the pager, and the
        // analytics listener then reports that page as well. With no sections the list is empty,
        // and get(0) throws IndexOutOfBoundsException.
        onPageSelected(0);
    }

    /**
     * Posts the selection on this thread's looper about 10 ms later. The null check covers
     * bindings cleared before it runs, and getTabAt returns null for an index past the tab count.
     */
    private void selectTab(final int position) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tabLayout != null) {
                    TabLayout.Tab tab = tabLayout.getTabAt(position);
                    if (tab != null) {
                        tab.select();
                    }
                }
            }
        }, 10);
    }

    /**
     * Finds a page's section by comparing its title, ignoring case, with each section title, and
     * tells the presenter which list was shown. A title that matches none sends nothing.
     */
    private void onPageSelected(int position) {

        // Send page analytics
        if (getString(R.string.searchScreen_courseSection_title).equalsIgnoreCase(adapter.tabTypes.get(position))) {
            presenter.onPageCourseSelected();
        } else if (getString(R.string.searchScreen_quizSection_title).equalsIgnoreCase(adapter.tabTypes.get(position))) {
            presenter.onPageQuizSelected();
        } else if (getString(R.string.searchScreen_annalSection_title).equalsIgnoreCase(adapter.tabTypes.get(position))) {
            presenter.onPageAnnalsSelected();
        }
    }

    /**
     * isCourse picks the course message, otherwise the quiz message. The snackbar appears at the
     * top, white on orange, inside the content_container view.
     */
    private void showSnackarTabNotAvailable(boolean isCourse) {

        // On affiche un message indiquant que l'onglet n'est pas disponible
        int messageId = R.string.courseAndQuiz_noCourseTab_toast_text;

        if (!isCourse) {
            messageId = R.string.courseAndQuiz_noQuizTab_toast_text;
        }

        Snackbar
                .with(DisciplineActivity.this)
                .position(Snackbar.SnackbarPosition.TOP)
                .textColor(Color.WHITE)
                .color(ContextCompat.getColor(DisciplineActivity.this, R.color.colorOrange))
                .text(messageId)
                .show((ViewGroup) findViewById(R.id.content_container));
    }

    /**
     * One page per entry of tabTypes. It is the same list that setupTabs built, so page order is
     * quiz, course, annals for whichever sections exist.
     */
    private static class DisciplinePagerAdapter extends FragmentPagerAdapter {

        private Context context;
        private final List<String> tabTypes;
        private final Category category;

        DisciplinePagerAdapter(FragmentManager fm,
                               Context context,
                               List<String> tabs,
                               Category category) {
            super(fm);
            this.context = context;
            this.tabTypes = tabs;
            this.category = category;
        }

        @Override
        public int getCount() {
            return tabTypes.size();
        }

        @Override
        public Fragment getItem(int position) {

            String type = tabTypes.get(position);
            Fragment fragment;

            if (context.getString(R.string.searchScreen_courseSection_title).equalsIgnoreCase(type)) {
                fragment = CourseChapterListFragment.newInstance(category, ChapterListType.COURSE);
            } else if (context.getString(R.string.searchScreen_quizSection_title).equalsIgnoreCase(type)) {
                fragment = CourseChapterListFragment.newInstance(category, ChapterListType.QUIZ);
            } else {
                fragment = CourseChapterListFragment.newInstance(category, ChapterListType.ANNALS);
            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTypes.get(position);
        }

    }

    /**
     * Keeps the tab strip in step with the pager when slots and pages differ. It is attached only
     * when quizzes or courses are missing, so its mapping covers just those layouts. The tab
     * layout is held weakly.
     */
    static class CustomTabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {

        private int mScrollState;
        private int mPreviousScrollState;
        private final WeakReference<TabLayout> mTabLayoutRef;
        private final boolean hasCourse;
        private final boolean hasQuiz;
        private final boolean hasAnnals;

        CustomTabLayoutOnPageChangeListener(TabLayout tabLayout, boolean hasCourse, boolean hasQuiz, boolean hasAnnals) {
            mTabLayoutRef = new WeakReference<>(tabLayout);
            this.hasCourse = hasCourse;
            this.hasQuiz = hasQuiz;
            this.hasAnnals = hasAnnals;
        }

        /**
         * Keeps the last two scroll states, so onPageScrolled can tell a settle that follows a
         * drag from one started by setCurrentItem.
         */
        @Override
        public void onPageScrollStateChanged(final int state) {
            mPreviousScrollState = mScrollState;
            mScrollState = state;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            TabLayout tabLayout = mTabLayoutRef.get();
            if (tabLayout != null) {
                // Update the scroll position of the TabLayout if it's not being used or settling
                boolean updateText = (mScrollState == ViewPager.SCROLL_STATE_SETTLING) && (mPreviousScrollState != ViewPager.SCROLL_STATE_DRAGGING);
                // Offset 0 makes the indicator jump to the matched slot rather than slide, since a
                // slot can lie two tabs away from its page. Selected text is updated unless the
                // pager settles without a prior drag.
                tabLayout.setScrollPosition(getMatchingTabPosition(position), 0.f, !updateText);
            }
        }

        @Override
        public void onPageSelected(final int position) {
            TabLayout tabLayout = mTabLayoutRef.get();

            if (tabLayout != null) {

                // On selecte l'item annals si seules les annales existent
                if (!this.hasCourse && !this.hasQuiz && this.hasAnnals) {
                    TabLayout.Tab tab = tabLayout.getTabAt(2);
                    if (tab != null) {
                        tab.select();
                    }
                } else if (tabLayout.getSelectedTabPosition() != getMatchingTabPosition(position) &&
                        position < tabLayout.getTabCount()) {
                    final TabLayout.Tab tab = tabLayout.getTabAt(getMatchingTabPosition(position));
                    if (tab != null) {
                        tab.select();
                    }
                }
            }
        }

        /**
         * Page to slot. Quiz and annals only, with pages [quiz, annals]: page 0 gives 0 and page 1
         * gives 2. Course and annals only: page 0 gives 1 and page 1 gives 2. Annals only: page 0
         * gives 0 + 2 = 2.
         */
        private int getMatchingTabPosition(int viewPagerPosition) {
            int tabPosition;

            if (!hasCourse && viewPagerPosition == 1) {
                tabPosition = 2;
            } else if (!hasQuiz) {
                tabPosition = viewPagerPosition + (hasCourse ? 1 : 2);
            } else if (hasAnnals && viewPagerPosition == 1) {
                tabPosition = 2;
            } else {
                tabPosition = viewPagerPosition;
            }

            return tabPosition;
        }

    }

    /**
     * Moves the pager when a tab slot is selected, translating the slot to the page that holds its
     * section.
     */
    static class CustomOnTabSelectedListener implements TabLayout.OnTabSelectedListener {

        private final ViewPager viewPager;
        private final boolean hasCourse;
        private final boolean hasQuiz;
        private final boolean hasAnnals;

        CustomOnTabSelectedListener(ViewPager viewPager,
                                           boolean hasCourse,
                                           boolean hasQuiz,
                                           boolean hasAnnals) {
            this.viewPager = viewPager;
            this.hasCourse = hasCourse;
            this.hasQuiz = hasQuiz;
            this.hasAnnals = hasAnnals;
        }

        @Override
        public void onTabSelected(final TabLayout.Tab tab) {
            // setCurrentItem fires the pager listeners, so the analytics listener reports the
            // page.
            viewPager.setCurrentItem(getMatchingViewPagerPosition(tab.getPosition()));
        }

        @Override
        public void onTabUnselected(final TabLayout.Tab tab) {
            // No-op
        }

        @Override
        public void onTabReselected(final TabLayout.Tab tab) {
            // No-op
        }

        /**
         * Slot to page. Quiz and annals only: slot 0 gives 0 and slot 2 gives 1. Course and annals
         * only: slot 1 gives 0 and slot 2 gives 1. Any case not listed passes the index unchanged.
         */
        private int getMatchingViewPagerPosition(int tabPosition) {
            int viewPagerPosition;

            if (!hasCourse && tabPosition == 0) {
                viewPagerPosition = 0;
            } else if (!hasQuiz && tabPosition == 1) {
                viewPagerPosition = 0;
            } else if (hasAnnals && tabPosition == 2) {
                viewPagerPosition = 1;
            } else {
                viewPagerPosition = tabPosition;
            }

            return viewPagerPosition;
        }

    }

}
