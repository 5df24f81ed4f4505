/*
 * Contract between the discipline screen and its presenter. The presenter receives the selected
 * discipline and replies through setupTabs with the sections that exist. The view reports each
 * page it shows so the presenter can log it.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineDetail;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineList.CourseDisciplineListItem;

public interface DisciplineMvp {

    interface IView extends Mvp.IView {

        void setupTabs(Category disciplineCategory, boolean hasCourses, boolean hasQuizz, boolean hasAnnals);

    }

    interface IPresenter extends Mvp.IPresenter<IView> {

        void loadData(CourseDisciplineListItem disciplineListItem);

        void onPageCourseSelected();

        void onPageQuizSelected();

        void onPageAnnalsSelected();

    }

}
