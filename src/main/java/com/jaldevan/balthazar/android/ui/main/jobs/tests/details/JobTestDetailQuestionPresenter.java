/*
 * Drives a single quiz question page: it renders the question with its saved or local answer and
 * saves a new answer on each choice click. `setModel` must be called first, because every other
 * method reads the model, position and total it stores. A click records the choice locally,
 * updates the bottom button and sends the new state to the datasource. Only the first answer
 * notifies the view, which lets the pager advance past this question. When the page becomes
 * visible, it refreshes the bottom button for its own answered state and place in the quiz.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.tests.details;

import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.Question;
import com.jaldevan.balthazar.android.core.model.content.QuestionChoice;
import com.jaldevan.balthazar.android.core.model.content.progression.JobTestQuestionProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.JobTestQuizProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.QuestionProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.QuestionProgressionStatus;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class JobTestDetailQuestionPresenter extends BasePresenter<JobTestDetailQuestionMvp.IView>
        implements JobTestDetailQuestionMvp.IPresenter {

    private IContentDatasource contentDataSource;
    private JobTestQuizProgression jobProgression;
    private JobTestQuestionProgression model;
    private int position;
    /**
     * Total question count, compared with `position` to tell the last page apart.
     */
    private int total;


    JobTestDetailQuestionPresenter(@NonNull IContentDatasource contentDataSource) {
        this.contentDataSource = contentDataSource;
    }


    @Override
    public void onValidateButtonClicked() {
        // nothing to validate: the answer is saved as soon as a choice is clicked
    }

    @Override
    public void onChoiceClicked(int choiceClickedIndex, int nbSelectedNodes) {
        Question question = model.question();
        List<QuestionChoice> choiceList = question.choiceList();
        int nbChoices = choiceList.size();
        // Out-of-range indexes are ignored; a valid pick becomes a one-element answer list, so one
        // choice is kept per question.
        if (choiceClickedIndex >= 0 && choiceClickedIndex < nbChoices) {
            List<Integer> questionAnsweredIndexes = new ArrayList<>(1);
            questionAnsweredIndexes.add(choiceClickedIndex);
            onQuestionAnswered(questionAnsweredIndexes);
        }
    }

    private void onQuestionAnswered(List<Integer> questionAnsweredIndexes) {
        // Read before the local answered flag is set, so that `view.onQuestionAnswered` fires only
        // on the first answer. Changing the choice later is saved but does not notify the view
        // again.
        boolean wasAnswered = model.isAnswered();
        model.setLocalIsAnswered(true);
        model.setLocalAnsweredIndex(questionAnsweredIndexes);

        refreshBottomButton();
        // Every pick is sent with status `CORRECT`, linked to the quiz's job as the parent
        // content.
        contentDataSource.setNewQuestionState(model.question(),
                ContentChild.create(jobProgression.progression().job()),
                QuestionProgressionStatus.CORRECT,
                questionAnsweredIndexes);

        if (!wasAnswered) {
            view.onQuestionAnswered(position);
        }
    }

    @Override
    public void setModel(@NonNull JobTestQuizProgression progression, @NonNull JobTestQuestionProgression model, int position, int total) {
        this.jobProgression = progression;
        this.model = model;
        this.position = position;
        this.total = total;
        QuestionProgressionStatus progressionStatus = null;
        List<Integer> questionsAnsweredIndexes = null;
        // A choice made this session takes priority over the stored progression, so a fresh pick
        // shows even before the data reloads. It is shown with `CORRECT`, matching what was saved.
        if (model.isAnswered()) {
            QuestionProgression it = model.progression();
            if (this.model.isLocalIsAnswered()) {
                questionsAnsweredIndexes = this.model.getLocalAnsweredIndex();
                progressionStatus = QuestionProgressionStatus.CORRECT;
            } else if (it != null) {
                progressionStatus = it.status();
                questionsAnsweredIndexes = it.questionsAnsweredIndexes();
            }
        }
        // A question with no usable answer data falls back to `UNANSWERED`, so the view never
        // receives a null status.
        if (progressionStatus == null) {
            progressionStatus = QuestionProgressionStatus.UNANSWERED;
        }
        view.setWebViewData(model.question(), questionsAnsweredIndexes, progressionStatus);
    }

    @Override
    public void refreshBottomButton() {
        if (model.isAnswered()) {
            // With 5 questions, positions 0 to 3 get the "next" button and position 4 gets the
            // "end quiz" button.
            if (position < total - 1) {
                view.displayNextButton();
            } else {
                view.displayEndQuizButton();
            }
        } else {
            view.hideBottomButton();
        }
    }

    @Override
    public void onPageVisible(int position, boolean visible) {
        // Only the page now shown updates the bottom button, so pages kept alive off screen do not
        // overwrite its state.
        if (visible) {
            refreshBottomButton();
        }
    }


}
