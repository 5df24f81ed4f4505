/*
 * Builds one fragment per TrainingAnnalsPagerItem: the item's type picks the fragment class and
 * decides how its content list is read. Tab titles come from the type's string resource. The list
 * is either replaced with setItemList or extended with addItem, and both make the pager refresh
 * its pages.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.ui.core.CurrentFragmentPagerAdapter;
import com.jaldevan.balthazar.android.ui.core.mvp.MvpFragment;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.annals.quizList.AnnalsQuizListFragment;
import com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionList.TrainingAnnalsCorrectionListFragment;
import com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.subject.TrainingAnnalsSubjectFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter containing all the given fragments according to their category type
 */
class TrainingAnnalsPagerAdapter extends CurrentFragmentPagerAdapter {

    private final boolean isExam;
    /**
     * The application context is kept only for looking up tab title strings, so the adapter does
     * not hold on to an activity.
     */
    private final Context context;
    /**
     * Starts as an empty ArrayList, so addItem works even before setItemList is called.
     */
    private List<TrainingAnnalsPagerItem> itemList = new ArrayList<>();

    TrainingAnnalsPagerAdapter(FragmentManager fragmentManager, Context context, boolean isExam) {
        super(fragmentManager);
        this.isExam = isExam;
        this.context = context.getApplicationContext();
    }

    @Override
    public Fragment getItem(int position) {
        TrainingAnnalsPagerItem pagerItem = itemList.get(position);
        MvpFragment fragment;
        switch(pagerItem.itemType()){
            case CORRECTION_LIST:
                // The first content element must be a Category, which matches the Category class
                // the enum gives CORRECTION_LIST; an empty list fails here. Only this page
                // receives isExam.
                fragment = TrainingAnnalsCorrectionListFragment.newInstance(pagerItem.annalsCategory(), (Category)pagerItem.contentList().get(0), isExam);
                break;
            case QUIZ_LIST:
                // The item's list must be an ArrayList at runtime for this cast to succeed, and
                // its elements are used as Quiz without a check here.
                ArrayList<Quiz> quizList = (ArrayList)pagerItem.contentList();
                fragment = AnnalsQuizListFragment.newInstance(pagerItem.annalsCategory(), quizList);
                break;
            default:
                // Covers SUBJECT and any other type, using the first content element as a Post.
                fragment = TrainingAnnalsSubjectFragment.newInstance(pagerItem.annalsCategory(), (Post)pagerItem.contentList().get(0));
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
        // The title follows the type; for example, a QUIZ_LIST item gets the quiz tab string.
        return context.getString(itemList.get(position).itemType().pageTitleResId());
    }

    public void setItemList(List<TrainingAnnalsPagerItem> itemList) {
        // Keeps the given list itself, so a later addItem adds to that same list; an unmodifiable
        // list would make addItem throw.
        this.itemList = itemList;
        notifyDataSetChanged(); //Notify the changes in the fragments (Also used in runtime when changing the model)
    }

    public void addItem(TrainingAnnalsPagerItem item) {
        itemList.add(item);
        notifyDataSetChanged(); //Notify the changes in the fragments (Also used in runtime when changing the model)
    }
}
