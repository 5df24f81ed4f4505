package com.jaldevan.balthazar.android.ui.main;

import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

/**
 * View of a main-screen fragment whose title goes to the host's toolbar.
 */
public interface IMainFragmentView extends Mvp.IView {

    void setupToolbar(String toolbarTitle, boolean displayUpArrow);
}
