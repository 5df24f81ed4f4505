package com.jaldevan.balthazar.android.utils;

public final class CalculationUtils {

    private CalculationUtils() {
    }

    /**
     * Percentage of correct answers, rounded, from 0 to 100. A total of 0 gives 0.
     */
    public static int getScore(int numberCorrect, int numberTotal) {
        if (numberTotal <= 0) {
            return 0;
        }
        return Math.round(numberCorrect * 100f / numberTotal);
    }

    public static int compare(int x, int y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }
}
