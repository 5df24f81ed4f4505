package com.jaldevan.balthazar.android.ui.main.training;

/**
 * Kind of training: a test, or a timed exam.
 */
public enum TrainingType {
    EXAM,
    TESTING
}
