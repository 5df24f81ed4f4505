/*
 * Supplies the partners screen's tabs: position 0 is the partners list, 1 the events agenda and 2
 * the job list. getItemType turns a position into one of the three type constants, and getItem
 * builds the matching fragment from the stored categories. getPageTitle picks a localized title by
 * position. The third tab exists only when a job list category was given.
 */
package com.jaldevan.balthazar.android.ui.main.partners;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.ui.main.events.list.EventsListFragment;
import com.jaldevan.balthazar.android.ui.main.jobs.list.JobListFragment;
import com.jaldevan.balthazar.android.ui.main.partners.list.PartnersListFragment;

class PartnersPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Tab types. PartnersPresenter.onPageSelected switches on these same values, so the two must
     * stay in step.
     */
    static final int PARTNERS_LIST_FRAGMENT_TYPE = 0;
    static final int AGENDA_FRAGMENT_TYPE = 1;
    static final int JOB_LIST_FRAGMENT_TYPE = 2;


    private Context context;
    private final Category categoryPartners;
    private final Category categoryAgenda;
    private final Category categoryJobList;

    public PartnersPagerAdapter(FragmentManager fragmentManager, Context context,
                                Category category, Category categoryAgenda, Category categoryJobList) {
        super(fragmentManager);
        // Stores the application context, which is used only to read the tab title strings.
        this.context = context.getApplicationContext();
        this.categoryPartners = category;
        this.categoryAgenda = categoryAgenda;
        this.categoryJobList = categoryJobList;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        int itemType = getItemType(position);
        AbstractMainFragment fragment;

        switch (itemType) {
            case PARTNERS_LIST_FRAGMENT_TYPE:
                fragment = PartnersListFragment.newInstance(categoryPartners);
                break;
            case AGENDA_FRAGMENT_TYPE:
                // The agenda tab is built without a category argument.
                fragment = EventsListFragment.newInstance();
                break;
            case JOB_LIST_FRAGMENT_TYPE:
                fragment = JobListFragment.newInstance(categoryJobList);
                break;
            default:
                // should never happen
                fragment = PartnersListFragment.newInstance(categoryPartners);
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // A null categoryJobList gives 2, so ViewPager never asks getItem or getPageTitle for
        // position 2.
        return categoryJobList == null ? 2 : 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 2 get an empty title.
        String title = "";

        switch (position) {
            case 0:
                title = context.getString(R.string.partnersScreen_tab_sponsors_title);
                break;
            case 1:
                title = context.getString(R.string.partnersScreen_tab_events_title);
                break;
            case 2:
                title = context.getString(R.string.partnersScreen_tab_joblist_title);
                break;
        }

        return title;
    }

    /**
     * Package-private so PartnersFragment can turn a selected position into the type it sends to
     * the presenter, e.g. 1 returns AGENDA_FRAGMENT_TYPE.
     */
    int getItemType(int position) {
        // The default maps position 0 and any unknown position to the partners list type.
        int itemType = PARTNERS_LIST_FRAGMENT_TYPE;

        switch (position) {
            case 1:
                itemType = AGENDA_FRAGMENT_TYPE;
                break;
            case 2:
                itemType = JOB_LIST_FRAGMENT_TYPE;
                break;
        }

        return itemType;
    }
}
