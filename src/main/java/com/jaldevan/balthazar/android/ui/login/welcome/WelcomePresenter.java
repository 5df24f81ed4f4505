/*
 * Handles welcome screen actions for both the carousel activity and the video fragment: it logs
 * analytics through IAnalyticsManager and asks the attached view to open the next screen.
 */
package com.jaldevan.balthazar.android.ui.login.welcome;

import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

class WelcomePresenter extends BasePresenter<WelcomeMvp.IView> implements WelcomeMvp.IPresenter {

    private IAnalyticsManager analyticsManager;

    WelcomePresenter(IAnalyticsManager analyticsManager) {

        this.analyticsManager = analyticsManager;
        // The welcome page view is sent once, when the presenter is built.
        this.analyticsManager.sendPage(AnalyticsPage.WELCOME);
    }

    @Override
    public void onSignupButtonClicked() {

        // Only sign-up taps are tracked; sign-in goes straight to the view.
        AnalyticsUtils.trackWelcomeSignupEvent(analyticsManager);
        view.launchSignupScreen();
    }

    @Override
    public void onSigninButtonClicked() {

        view.launchSigninScreen();
    }

    @Override
    public void onPageSelected(int index) {

        // index is the pager position passed on from onPageSelected, counted from 0.
        AnalyticsUtils.trackTutorialSwiped(analyticsManager, index);
    }
}
