package com.jaldevan.balthazar.android.ui.main;

import android.content.Context;
import android.content.Intent;

import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

/**
 * A view that opens the screen of a menu category: it swaps the main content, starts an activity
 * or shows the application share dialog.
 */
public interface IMainView extends Mvp.IView {

    void replaceMenuContentFragment(AbstractMainFragment mainFragment);

    void displayShareApplicationDialog();

    Context getContext();

    void startActivity(Intent intent);
}
