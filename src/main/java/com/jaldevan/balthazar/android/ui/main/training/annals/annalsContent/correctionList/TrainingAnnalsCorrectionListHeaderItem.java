/*
 * Header row state for exam lists: a running sum of received grades, how many grades were added,
 * and the total possible grade, which stays null when no correction carried grading info.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionList;

public class TrainingAnnalsCorrectionListHeaderItem implements ITrainingAnnalsCorrectionListItem {

    private final Integer totalGrade;
    private float grade ;
    private int gradeCount;
    private final int correctionToGradeNumber;

    public TrainingAnnalsCorrectionListHeaderItem(int correctionToGradeNumber, Integer totalGrade) {
        this.correctionToGradeNumber = correctionToGradeNumber;
        this.totalGrade = totalGrade;
        grade = 0f;
        gradeCount = 0;
    }

    public boolean isGradeComplete(){
        // Example: with 2 gradable corrections, the grade is complete after two addGrade calls;
        // with 0, it is complete immediately.
        return gradeCount == correctionToGradeNumber;
    }

    public float grade() {
        return grade;
    }

    public Integer totalGrade() {
        return totalGrade;
    }

    public void addGrade(float grade) {
        this.grade += grade;
        gradeCount++;
    }

    public void resetGrade() {
        this.grade= 0f;
        gradeCount = 0;
    }
}
