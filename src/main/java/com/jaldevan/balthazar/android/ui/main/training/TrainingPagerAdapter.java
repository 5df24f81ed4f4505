/*
 * Turns a list of categories into pager pages: each position gets a fragment chosen by the
 * category's content type, and its tab title is the category title. The whole list is replaced
 * through setItemList, which makes the pager rebuild its pages.
 */
package com.jaldevan.balthazar.android.ui.main.training;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.core.BaseMvpFragment;
import com.jaldevan.balthazar.android.ui.main.training.annals.disciplineList.TrainingAnnalsDisciplineListFragment;
import com.jaldevan.balthazar.android.ui.main.training.testing.disciplineList.TrainingTestingDisciplineListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter containing all the given fragments according to their category type
 */
class TrainingPagerAdapter extends FragmentPagerAdapter {

    /**
     * Starts empty so that getCount is 0 before any list arrives; setItemList then keeps the
     * caller's list itself.
     */
    private List<Category> itemList = new ArrayList<>();

    TrainingPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Category trainingCategory = itemList.get(position);

        BaseMvpFragment fragment = null;
        // TESTING and EXAM share one fragment class and differ only in the TrainingType passed in;
        // any other type leaves the result null.
        switch (trainingCategory.contentType()) {
            case ANNALS:
                fragment = TrainingAnnalsDisciplineListFragment.newInstance(trainingCategory);
                break;
            case TESTING:
                fragment = TrainingTestingDisciplineListFragment.newInstance(trainingCategory, TrainingType.TESTING);
                break;
            case EXAM:
                fragment = TrainingTestingDisciplineListFragment.newInstance(trainingCategory, TrainingType.EXAM);
                break;
            default:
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
        this.itemList = itemList;
        notifyDataSetChanged(); //Notify the changes in the fragments (Also used in runtime when changing the model)
    }

    /**
     * Returns null instead of throwing when the position is out of range, e.g. -1 or getCount().
     */
    Category getItemObject(int position) {
        Category itemObject = null;

        if(position >= 0 && position < itemList.size()) {
            itemObject = itemList.get(position);
        }

        return itemObject;
    }
}
