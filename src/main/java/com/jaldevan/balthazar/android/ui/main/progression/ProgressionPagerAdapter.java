/*
 * Supplies the progression pager's two pages: stats at position 0 and in-progress at position 1,
 * each a new fragment built from the categories the view passes in. getItemType maps a position to
 * a page type. The same mapping is used to build pages here and by the fragment to report
 * analytics. getPageTitle reads the tab titles from string resources.
 */
package com.jaldevan.balthazar.android.ui.main.progression;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.ui.main.progression.inprogress.InProgressFragment;
import com.jaldevan.balthazar.android.ui.main.progression.stats.StatsFragment;

class ProgressionPagerAdapter extends FragmentStatePagerAdapter {

    static final int STATS_TYPE = 0;
    static final int IN_PROGRESS_FRAGMENT_TYPE = 1;
    static final int USER_LEVEL_FRAGMENT_TYPE = 2;

    private Context context;
    private final Category category;
    private final Category categoryResults;
    private final Category categoryTesting;
    private final Category categoryExam;
    private final boolean focusOnUserLevels;

    ProgressionPagerAdapter(FragmentManager fm, Context context, Category category, Category categoryResults, @Nullable Category categoryTesting, @Nullable Category categoryExam, boolean focusOnUserLevels) {
        super(fm);
        // Keeps the application context so the adapter does not hold on to the context passed in.
        this.context = context.getApplicationContext();
        this.category = category;
        this.categoryResults = categoryResults;
        this.categoryTesting = categoryTesting;
        this.categoryExam = categoryExam;
        this.focusOnUserLevels = focusOnUserLevels;
    }


    @Override
    public Fragment getItem(int position) {
        // Pages and analytics both go through getItemType, so a given position gets the same type
        // in each.
        int itemType = getItemType(position);

        AbstractMainFragment fragment;

        switch (itemType) {
            case STATS_TYPE:
                // Stats receives all three categories; testing and exam may be null.
                fragment = StatsFragment.newInstance(categoryResults, categoryTesting, categoryExam);
                break;
            case IN_PROGRESS_FRAGMENT_TYPE:
                fragment = InProgressFragment.newInstance(categoryTesting, categoryExam);
                break;
            default:
                fragment = InProgressFragment.newInstance(categoryTesting, categoryExam);
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at two pages, so the pager only asks for positions 0 and 1.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String title = "";

        // Switches on the position directly, relying on positions 0 and 1 being equal to
        // STATS_TYPE and IN_PROGRESS_FRAGMENT_TYPE; any other position gets an empty title.
        switch (position) {
            case STATS_TYPE:
                title = context.getString(R.string.progressionScreen_tab_stats_title);
                break;
            case IN_PROGRESS_FRAGMENT_TYPE:
                title = context.getString(R.string.homeScreen_inprogress_tab_title);
                break;
        }

        return title;

    }

    /**
     * Position 1 maps to IN_PROGRESS_FRAGMENT_TYPE; every other position, including 0, maps to
     * STATS_TYPE.
     */
    int getItemType(int position) {
        switch (position) {
            case IN_PROGRESS_FRAGMENT_TYPE:
                return IN_PROGRESS_FRAGMENT_TYPE;
            default:
                return STATS_TYPE;
        }
    }
}
