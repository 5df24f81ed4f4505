package com.jaldevan.balthazar.android.ui.main;

/**
 * A screen whose fragments set its toolbar title and up arrow.
 */
public interface IToolbarActivity {

    void setupToolbar(String title, boolean displayUpArrow);
}
