/*
 * Passes a discipline's section flags to the view and sends an analytics page event, named with
 * the category title, for each list page that the view reports.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineDetail;

import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineList.CourseDisciplineListItem;

public class DisiciplinePresenter extends BasePresenter<DisciplineMvp.IView> implements DisciplineMvp.IPresenter {

    private final IAnalyticsManager analyticsManager;
    /**
     * Set by loadData. The page callbacks read its category title, so loadData must run first or
     * they throw NullPointerException.
     */
    private CourseDisciplineListItem item;

    DisiciplinePresenter(IAnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void loadData(CourseDisciplineListItem disciplineListItem) {
        this.item = disciplineListItem;
        // Calls back synchronously through the inherited view field, so the view's tabs exist once
        // this returns.
        view.setupTabs(disciplineListItem.category(), disciplineListItem.hasCourses(), disciplineListItem.hasQuizzes(), disciplineListItem.hasAnnals());
    }

    @Override
    public void onPageCourseSelected() {
        analyticsManager.sendPage(AnalyticsPage.COURSE_CHAPTERS_LIST, item.category().title());
    }

    @Override
    public void onPageQuizSelected() {
        analyticsManager.sendPage(AnalyticsPage.QUIZ_CHAPTERS_LIST, item.category().title());
    }

    @Override
    public void onPageAnnalsSelected() {
        analyticsManager.sendPage(AnalyticsPage.ANNALS_CHAPTERS_LIST, item.category().title());
    }
}
