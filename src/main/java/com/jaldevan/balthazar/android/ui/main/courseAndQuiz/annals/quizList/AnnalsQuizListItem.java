/*
 * Wraps a quiz together with three mutable counters: completed, total and correct. The presenter
 * fills them from the quiz's progression, and the row holder reads them to pick its status.
 * Instances come from create, which needs a non-null quiz.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.annals.quizList;

import com.jaldevan.balthazar.android.core.model.content.Quiz;

public abstract class AnnalsQuizListItem {
    /**
     * All three counters start at zero until the presenter sets them.
     */
    private int numberOfContentCompleted;
    private int numberOfContentTotal;
    private int numberOfContentCorrect;

    public static AnnalsQuizListItem create(Quiz quiz) {
        return new AutoValue_AnnalsQuizListItem(quiz);
    }

    abstract Quiz quiz();

    public int numberOfContentCompleted() {
        return numberOfContentCompleted;
    }

    public int numberOfContentTotal() {
        return numberOfContentTotal;
    }

    public void setNumberOfContentCompleted(int numberOfCourseCompleted) {
        this.numberOfContentCompleted = numberOfCourseCompleted;
    }

    public void setNumberOfContentTotal(int numberOfCourseTotal) {
        this.numberOfContentTotal = numberOfCourseTotal;
    }

    public int getNumberOfContentCorrect() {
        return numberOfContentCorrect;
    }

    public void setNumberOfContentCorrect(int numberOfContentCorrect) {
        this.numberOfContentCorrect = numberOfContentCorrect;
    }
}
