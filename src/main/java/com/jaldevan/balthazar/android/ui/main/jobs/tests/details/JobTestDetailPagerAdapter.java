/*
 * Supplies one question view per question of a job test quiz to the view pager. It also tracks
 * which page views are currently instantiated. `setData` swaps the question list and, because
 * every item reports `POSITION_NONE`, the pager rebuilds all pages with the new progression. Each
 * page is registered in `views` when instantiated and removed when destroyed. This lets
 * `notifyItemVisible` tell each live page whether it is the one displayed.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.tests.details;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.jaldevan.balthazar.android.core.model.content.progression.JobTestQuestionProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.JobTestQuizProgression;
import com.jaldevan.balthazar.android.ui.core.adapters.IViewPagerItem;

import java.util.List;

/**
 * Adapter used by the view pager of the job test detail screen.
 */
public class JobTestDetailPagerAdapter extends PagerAdapter {

    /**
     * Holds only pages that currently exist in the pager: they are added in `getView` and removed
     * in `destroyItem`.
     */
    private SparseArray<View> views = new SparseArray<>(); // hash map position - view

    private JobTestQuizProgression progression;
    private List<JobTestQuestionProgression> dataSet = null;
    private int lastAnsweredQuestionIndex = 0;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // `getItemAt` returns null for a position outside the list, and that null is handed to the
        // question view as-is.
        View v = getView(container, getItemAt(position), position);
        container.addView(v);
        return v;
    }

    private View getView(ViewGroup container, JobTestQuestionProgression item, int position) {
        View view;

        // question screen
        JobTestDetailQuestionView jobTestDetailQuestionView = new JobTestDetailQuestionView(container.getContext());
        // Each page receives the whole progression plus its position and the total count, which
        // its presenter needs to choose between the "next" and "end quiz" buttons.
        jobTestDetailQuestionView.setModel(progression, item, position, getCount());
        view = jobTestDetailQuestionView;

        addViewForPosition(view, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        removeViewForPosition(position);
    }

    @Override
    public int getCount() {
        return dataSet != null ? dataSet.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every item as gone makes `notifyDataSetChanged` destroy and recreate all
        // pages, so no page keeps stale question data.
        return POSITION_NONE;
    }

    public void setData(@NonNull JobTestQuizProgression data) {
        this.progression = data;
        this.dataSet = data.questions();
        notifyDataSetChanged();
    }

    public JobTestQuestionProgression getItemAt(int position) {
        return (dataSet != null && position >= 0 && position < dataSet.size() ? dataSet.get(position) : null);
    }

    /**
     * Clamps to the question count. For example, with 5 questions a value of 3 is stored as 3, and
     * a value of 7 is stored as 5.
     */
    public void setMaxScrollPage(int position) {
        if (position < getCount()) {
            lastAnsweredQuestionIndex = position;
        } else {
            lastAnsweredQuestionIndex = getCount();
        }
    }

    private void addViewForPosition(View view, int position) {
        views.put(position, view);
    }

    private void removeViewForPosition(int position) {
        views.remove(position);
    }

    public View getView(int position) {
        return (views != null ? views.get(position) : null);
    }

    /**
     * Only instantiated pages are reached, and each page that implements `IViewPagerItem` receives
     * its own position plus whether it equals `visiblePosition`.
     */
    public void notifyItemVisible(int visiblePosition) {
        for (int i = 0; i < views.size(); i++) {
            int key = views.keyAt(i);
            View view = views.get(key);
            if (view instanceof IViewPagerItem) {
                ((IViewPagerItem) view).onPageVisible(key, key == visiblePosition);
            }
        }
    }
}
