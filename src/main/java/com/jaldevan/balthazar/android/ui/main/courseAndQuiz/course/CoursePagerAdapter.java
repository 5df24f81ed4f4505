/*
 * Pager adapter that creates one SingleCourseFragment for each course post of a chapter. It keeps
 * a map, by position, of the pages currently alive: instantiateItem fills it and destroyItem
 * empties it. notifyItemVisible uses the map to tell just those pages which one is shown.
 * setCourseList replaces the parent category and the list together, then refreshes the pager.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.ui.core.adapters.IViewPagerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One SingleCourseFragment page per course of the chapter.
 */
class CoursePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Pages currently instantiated by the pager, by position.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    private Category parentCategory;
    private List<Post> courseList = new ArrayList<>();

    CoursePagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
    }

    void setCourseList(Category parentCategory, List<Post> courseList) {
        this.parentCategory = parentCategory;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.courseList = courseList != null ? courseList : new ArrayList<Post>();
        notifyDataSetChanged();
    }

    Post getCourseAtPosition(int position) {
        // Out-of-range positions, for example -1 or size(), give null rather than an exception.
        // getItem has no such guard and relies on the pager asking only for positions below
        // getCount.
        return position >= 0 && position < courseList.size() ? courseList.get(position) : null;
    }

    @Override
    public Fragment getItem(int position) {
        return SingleCourseFragment.newInstance(parentCategory, courseList.get(position));
    }

    @Override
    public int getCount() {
        return courseList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass returns an already existing fragment when it has one and only otherwise
        // calls getItem, so recording the page here covers both cases.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Dropped from the map before the superclass releases the page, so a destroyed page is
        // never notified.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /**
     * Tells each instantiated page whether it is the visible one.
     */
    void notifyItemVisible(int visiblePosition) {
        // Walks the map by index and reads each key with keyAt, because live positions need not
        // start at 0. For example, with pages 2, 3 and 4 alive and visiblePosition 3, the pages
        // get false, true and false.
        for (int i = 0; i < fragments.size(); i++) {
            int key = fragments.keyAt(i);
            Fragment fragment = fragments.get(key);
            // Pages that do not implement IViewPagerItem are skipped.
            if (fragment instanceof IViewPagerItem) {
                ((IViewPagerItem) fragment).onPageVisible(key, key == visiblePosition);
            }
        }
    }
}
