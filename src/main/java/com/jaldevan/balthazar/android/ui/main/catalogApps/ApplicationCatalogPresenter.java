/*
 * Drives the catalog screen. After the base presenter loads a category, it sets the toolbar title
 * and requests that category's application descriptions. The result arrives through a weakly held
 * callback and is turned into catalog items, each tagged with an install state taken from the
 * view. Those items are then pushed to the view. Row clicks are logged to analytics and then open
 * either the app itself or its store page.
 */
package com.jaldevan.balthazar.android.ui.main.catalogApps;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.others.ApplicationDescription;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class ApplicationCatalogPresenter extends GetCategoryPresenter<ApplicationCatalogMvp.IView>
        implements ApplicationCatalogMvp.IPresenter {

    private final IAnalyticsManager analyticsManager;

    ApplicationCatalogPresenter(IContentDatasource contentDatasource,
                                IAnalyticsManager analyticsManager) {
        super(contentDatasource);
        this.analyticsManager = analyticsManager;
        // The page view is recorded once for each presenter instance, at construction.
        this.analyticsManager.sendPage(AnalyticsPage.APPLICATION_CATALOG);
    }

    @Override
    protected void onCategoryLoaded(Category category) {
        // A null category shows nothing and requests nothing.
        if (category != null) {
            view.setupToolbar(category.title(), true);
            contentDatasource.getCategoryApplicationDescriptionChildren(category, new ApplicationDescriptionContentCallback(this));
        }
    }

    private void onGetApplicationDescriptionListCompleted(List<ApplicationDescription> applicationDescriptionList) {
        // Precondition: the delivered list is non-null, because its size is read directly.
        int applicationDescriptionListSize = applicationDescriptionList.size();
        List<ApplicationCatalogItem> itemList = new ArrayList<>(applicationDescriptionListSize);
        for (int i = 0; i < applicationDescriptionListSize; i++) {
            ApplicationDescription applicationDescription = applicationDescriptionList.get(i);

            // Null entries are skipped, so the rows can be fewer than the inputs. For example,
            // three descriptions with one null produce two rows.
            if (applicationDescription != null) {
                // The store id doubles as the package name for the install check. The same id is
                // later used to launch the app.
                itemList.add(ApplicationCatalogItem.create(applicationDescription, view.isApplicationIntentAvailable(applicationDescription.playStoreAppId())));
            }
        }
        // This is called even when the list is empty, which gives the view an empty list to show.
        view.setApplicationList(itemList);
    }

    @Override
    public void onApplicationClicked(ApplicationCatalogItem itemClicked) {
        if (itemClicked != null) {
            ApplicationDescription applicationDescription = itemClicked.applicationDescription();
            if (applicationDescription != null) {
                // The click is tracked before the id is checked, so a click on an entry with an
                // empty id is logged but opens nothing.
                AnalyticsUtils.trackClickCatalogAppEvent(analyticsManager, applicationDescription);

                String playStoreAppId = applicationDescription.playStoreAppId();
                if (!TextUtils.isEmpty(playStoreAppId)) {
                    // The install flag was captured when the list was built, so a later install or
                    // uninstall is not reflected until the list is rebuilt.
                    if (itemClicked.isApplicationInstalled()) {
                        view.launchApplicationIntent(playStoreAppId);
                    } else {
                        view.launchPlayStoreIntent(playStoreAppId);
                    }
                }
            }
        }
    }

    private static class ApplicationDescriptionContentCallback implements ContentCallback<List<ApplicationDescription>> {

        /**
         * Held weakly so a pending datasource request does not keep the presenter alive. If the
         * presenter has been collected, the result is dropped.
         */
        private final WeakReference<ApplicationCatalogPresenter> callerWeak;

        public ApplicationDescriptionContentCallback(ApplicationCatalogPresenter caller) {
            callerWeak = new WeakReference<>(caller);
        }

        @Override
        public void onContentRetrieved(List<ApplicationDescription> content) {
            ApplicationCatalogPresenter caller = callerWeak.get();
            if (caller != null) {
                caller.onGetApplicationDescriptionListCompleted(content);
            }
        }
    }
}
