/*
 * Loads what the partners screen needs. Starting from the category passed to loadData, it sets the
 * toolbar and looks up the first job list category. Inside that callback it looks up the first
 * agenda category, then hands all three categories to the view. The job list category is passed
 * only when the job list sorted for the logged user is non-empty, so the pager shows two or three
 * tabs. Page selections arrive as tab types and are recorded in analytics.
 */
package com.jaldevan.balthazar.android.ui.main.partners;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.job.Job;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;

import java.util.List;

class PartnersPresenter extends GetCategoryPresenter<PartnersMvp.IView> implements PartnersMvp.IPresenter {

    private final IAnalyticsManager analyticsManager;
    private final ILoginDatasource loginDatasource;
    private final SharedPreferencesUtils sharedPreferenceManager;

    PartnersPresenter(IContentDatasource contentDatasource, IAnalyticsManager analyticsManager, ILoginDatasource loginDatasource, SharedPreferencesUtils sharedPreferencesUtils) {
        super(contentDatasource);
        this.analyticsManager = analyticsManager;
        this.loginDatasource = loginDatasource;
        this.sharedPreferenceManager = sharedPreferencesUtils;
    }

    @Override
    public void loadCategory(String categoryId) {
        // do nothing : category is never retrieved by id, but always given as fragment argument.
    }

    @Override
    protected void onCategoryLoaded(final Category category) {
        view.setupToolbar(category.title(), false);

        // The two lookups are nested so the view is called once, with both results available.
        contentDatasource.getFirstCategoryForContentType(ContentType.JOB_LIST, new ContentCallback<Category>() {
            @Override
            public void onContentRetrieved(final Category categoryJobList) {
                contentDatasource.getFirstCategoryForContentType(ContentType.AGENDA, new ContentCallback<Category>() {
                    @Override
                    public void onContentRetrieved(Category categoryAgenda) {
                        // checkHasJobs runs when the agenda lookup returns, so the job check
                        // reflects the datasource at that moment.
                        view.onCategoryLoaded(category, categoryAgenda, checkHasJobs() ? categoryJobList : null);
                    }
                });
            }
        });
    }

    private boolean checkHasJobs() {
        List<Job> result = contentDatasource.getJobList();

        List<Object> jobs = sortJobs(result, loginDatasource.getLoggedUser());

        // A null or empty sorted list counts as having no jobs.
        return jobs != null && !jobs.isEmpty();
    }

    @Override
    public void onPageSelected(int pageItemType) {
        switch (pageItemType) {
            case PartnersPagerAdapter.PARTNERS_LIST_FRAGMENT_TYPE:
                analyticsManager.sendPage(AnalyticsPage.PARTNER_LIST);
                // Only the partners list tab increments the stored display counter; the other tabs
                // just send a page to analytics, and unknown types do nothing.
                sharedPreferenceManager.increasePartnersListDisplayedCount();
                break;
            case PartnersPagerAdapter.AGENDA_FRAGMENT_TYPE:
                analyticsManager.sendPage(AnalyticsPage.EVENT_LIST);
                break;
            case PartnersPagerAdapter.JOB_LIST_FRAGMENT_TYPE:
                analyticsManager.sendPage(AnalyticsPage.JOB_LIST);
                break;
        }
    }

    @Override
    public void loadData(Category category) {
        // Skips any category lookup and treats the given category as already loaded.
        onCategoryLoaded(category);
    }
}
