/*
 * Declares the application catalog contract. The view lists apps, can launch an app or open its
 * store page, and reports whether an app's launch intent is available. A presenter handling
 * onApplicationClicked can use that to choose between launching the app and opening the store.
 */
package com.jaldevan.balthazar.android.ui.main.catalogApps;

import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryMvp;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;

/**
 * Contract between the application catalog screen and its presenter.
 */
interface ApplicationCatalogMvp {

    interface IView extends Mvp.IView {

        void setupToolbar(String title, boolean displayUpArrow);

        void setApplicationList(List<ApplicationCatalogItem> itemList);

        void launchPlayStoreIntent(String playStoreAppId);

        void launchApplicationIntent(String packageName);

        boolean isApplicationIntentAvailable(String packageName);
    }

    interface IPresenter extends GetCategoryMvp.IPresenter<IView> {

        void onApplicationClicked(ApplicationCatalogItem itemClicked);
    }
}
