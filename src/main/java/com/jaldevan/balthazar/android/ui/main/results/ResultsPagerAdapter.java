/*
 * Deprecated pager adapter that turns each category in its list into one page. It picks the
 * fragment by content type and takes the page title from the category.
 */
package com.jaldevan.balthazar.android.ui.main.results;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.ui.main.results.annals.AnnalsResultsFragment;
import com.jaldevan.balthazar.android.ui.main.results.courseAndQuiz.CourseAndQuizResultsFragment;
import com.jaldevan.balthazar.android.ui.main.results.testing.TrainingResultsFragment;

import java.util.ArrayList;
import java.util.List;

@Deprecated
class ResultsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Never null: setItemList swaps null for an empty list, so getCount returns 0 instead of
     * failing.
     */
    private List<Category> itemList = new ArrayList<>();

    public ResultsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Category category = itemList.get(position);
        Fragment fragment;

        ContentType contentType = category.contentType();
        switch (contentType){
            case COURSE_AND_QUIZ:
                fragment = CourseAndQuizResultsFragment.newInstance(category);
                break;

            case ANNALS:
                fragment = AnnalsResultsFragment.newInstance(category);
                break;

            case TESTING:
            case EXAM:
                // TESTING and EXAM both pass the same category in both slots, so one fragment type
                // serves either kind.
                fragment = TrainingResultsFragment.newInstance(category, category);
                break;
            default:
                // An unhandled content type still yields a page, as a blank Fragment, so the page
                // count matches the list size.
                fragment = new Fragment();
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return itemList.get(position).title();
    }

    public void setItemList(List<Category> itemList) {
        // The caller's list is stored by reference, and notifyDataSetChanged makes the pager
        // recount and rebuild its pages.
        this.itemList = itemList;
        if (this.itemList == null) {
            this.itemList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }
}
