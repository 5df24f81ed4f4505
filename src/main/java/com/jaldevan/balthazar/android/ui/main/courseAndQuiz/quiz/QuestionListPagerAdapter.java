/*
 * Feeds a view pager from a list of question items and turns each entry into a quiz wording page,
 * a question page or an ad page according to its type. setQuestionItemList replaces the list and
 * drops saved ads. saveAd keeps loaded ads keyed by pager position, so getItem can reattach one
 * when its page is rebuilt. removeAd deletes an ad entry and shifts those keys and the first
 * unanswered position to match, and releaseAds destroys every saved ad.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Question;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.ui.ads.adsQuiz.AdsQuizFragment;
import com.jaldevan.balthazar.android.ui.core.CurrentFragmentPagerAdapter;
import com.jaldevan.balthazar.android.ui.main.training.TrainingType;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

class QuestionListPagerAdapter extends CurrentFragmentPagerAdapter {

    private static final int ITEM_VIEW_TYPE_QUESTION = 0;
    private static final int ITEM_VIEW_TYPE_QUIZ = 1;
    private static final int ITEM_VIEW_TYPE_AD = 2;
    /**
     * setQuestionItemList replaces this with the caller's own list, so removeAd edits that same
     * list.
     */
    private List<IQuestionItem> dataSet = new ArrayList<>();
    private int nbQuestions;
    private final TrainingType trainingType;
    private final boolean isRandomQuestionsMode;
    private Category parentCategory;
    private int firstUnansweredQuestion = 0;
    /**
     * Keyed by pager position, not by ad index, so the keys must be shifted whenever an entry is
     * removed.
     */
    private SparseArray<NativeCustomTemplateAd> ads = new SparseArray<>();

    QuestionListPagerAdapter(FragmentManager fm, TrainingType trainingType,
                             boolean isRandomQuestionsMode) {
        super(fm);
        this.trainingType = trainingType;
        this.isRandomQuestionsMode = isRandomQuestionsMode;

    }

    @Override
    public Fragment getItem(int position) {
        int itemViewType = getItemViewType(position);
        Fragment fragment = null;
        IQuestionItem currentItem = getItemAt(position);

        switch (itemViewType) {
            case ITEM_VIEW_TYPE_QUIZ:
                Quiz quiz = ((QuestionItem) currentItem).quiz();
                fragment = QuizWordingFragment.newInstance(quiz, false);
                break;
            case ITEM_VIEW_TYPE_QUESTION:
                QuestionItem questionItem = ((QuestionItem) currentItem);
                // With a parent category, the position comes before the exercise flag; without
                // one, the random-mode flag comes first and the exercise flag comes before the
                // position.
                fragment = parentCategory != null ?
                        QuestionFragment.newInstance(parentCategory, questionItem.question(),
                                questionItem.quiz(), questionItem.questionPosition(), questionItem.isExercice(), nbQuestions, trainingType)
                        : QuestionFragment.newInstance(isRandomQuestionsMode, questionItem.question(),
                                questionItem.quiz(), questionItem.isExercice(), questionItem.questionPosition(), nbQuestions,
                                trainingType);
                break;
            case ITEM_VIEW_TYPE_AD:
                AdsQuizFragment adsQuizFragment = AdsQuizFragment.newInstance(((QuestionAdItem) currentItem).index());
                fragment = adsQuizFragment;
                /*try to reassociate Ad with AdsQuizFragment */
                try {
                    // ads.get returns null when no ad was saved for this position; any exception
                    // here is logged, and the fragment is returned without an ad.
                    adsQuizFragment.setAd(ads.get(position));
                }catch (Exception e)
                {
                    Timber.d("Could not reassociate Ad to AdsQuizFragment");
                }
                break;
        }

        return fragment;
    }

    private int getItemViewType(int position) {
        int viewType;
        IQuestionItem item = getItemAt(position);

        if (item instanceof QuestionItem) {
            // check if it is a quiz wording or a question
            Question question = ((QuestionItem) item).question();
            // A QuestionItem with no question is a quiz wording page; any IQuestionItem that is
            // not a QuestionItem is treated as an ad.
            viewType = question != null ? ITEM_VIEW_TYPE_QUESTION : ITEM_VIEW_TYPE_QUIZ;
        } else {
            viewType = ITEM_VIEW_TYPE_AD;
        }

        return viewType;
    }

    private IQuestionItem getItemAt(int position) {
        return dataSet.get(position);
    }

    @Override
    public int getCount() {
        return dataSet != null ? dataSet.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Only an IQuestionItem still in the list keeps its page; anything else gives
        // POSITION_NONE, which makes the pager discard and recreate that page on
        // notifyDataSetChanged.
        return object instanceof IQuestionItem && dataSet.indexOf(object) >= 0
                ? POSITION_UNCHANGED : POSITION_NONE;
    }

    void setQuestionItemList(Category parentCategory, List<IQuestionItem> questionItemList, int nbQuestions) {
        // Cleared first, because the saved ads are keyed by positions in the old list.
        ads.clear();
        this.parentCategory = parentCategory;
        this.dataSet = questionItemList;
        this.nbQuestions = nbQuestions;
        notifyDataSetChanged();
    }

    void setFirstUnansweredQuestion(int firstUnansweredQuestion) {
        this.firstUnansweredQuestion = firstUnansweredQuestion;
    }

    /**
     * Scans the list for the first ad entry with this index and returns -1 when none matches.
     */
    int getAdPosition(int indexAd) {
        int position = -1;

        for (int i = 0; i < getCount(); i++) {
            IQuestionItem questionItem = this.dataSet.get(i);
            if (questionItem instanceof QuestionAdItem && indexAd == ((QuestionAdItem) questionItem).index()) {
                position = i;
                break;
            }
        }

        return position;
    }

    void removeAd(int indexAd) {
        int dataSetIndex = getAdPosition(indexAd);
        if (dataSetIndex >= 0) {
            dataSet.remove(dataSetIndex);
            // Rebuilds the map: the ad at the removed position is dropped and later keys move down
            // by one, so keys 2 and 6 become 2 and 5 when position 4 is removed.
            SparseArray<NativeCustomTemplateAd> shiftedAds = new SparseArray<>();
            for (int i = 0; i < ads.size(); i++) {
                int key = ads.keyAt(i);
                if (key != dataSetIndex) {
                    shiftedAds.put(key > dataSetIndex ? key - 1 : key, ads.valueAt(i));
                }
            }
            ads = shiftedAds;
            // Keeps the first unanswered position pointing at the same entry when the removed ad
            // came before it.
            if (dataSetIndex < firstUnansweredQuestion) {
                firstUnansweredQuestion--;
            }
            notifyDataSetChanged();
        }
    }

    public void saveAd(int indexAd,
                NativeCustomTemplateAd nativeCustomTemplateAd) {
        // When indexAd is not in the list, getAdPosition gives -1 and the ad is stored under key
        // -1.
        ads.put(getAdPosition(indexAd), nativeCustomTemplateAd);
    }

    public void releaseAds() {
        if (ads != null) {
            // Destroys each stored ad, then empties the map so that no destroyed ad is reattached.
            for (int i = 0; i < ads.size(); i++) {
                int key = ads.keyAt(i);
                NativeCustomTemplateAd nativeCustomTemplateAd = ads.get(key);
                if (nativeCustomTemplateAd!=null) {
                    nativeCustomTemplateAd.destroy();
                }
            }
            ads.clear();
        }
    }
}
