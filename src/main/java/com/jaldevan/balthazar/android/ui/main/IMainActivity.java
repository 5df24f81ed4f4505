/*
 * Callbacks the main activity provides to its fragments: toolbar, tab and menu icon setup, content
 * fragment swaps, synchronization retry, logout and the share dialog.
 */
package com.jaldevan.balthazar.android.ui.main;

import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

public interface IMainActivity {
    void retrySynchronization();
    void setupSearchIcon(boolean displaySearchIcon);
    void setupMoreMenuIcon(boolean displayMoreIcon);
    void setupToolbar(String toolbarTitle, boolean displayUpArrow, @Nullable ViewPager tabLayoutViewPager);
    void replaceContentFragment(AbstractMainFragment mainFragment, boolean animateLeftToRight);
    void onLogoutButtonClicked();
    void displayShareApplicationDialog();
}
