/*
 * Lists the chapters of one discipline with their quiz progress and opens quizzes from them.
 * newInstance stores the progression and its category id in the arguments, and onCreate reads the
 * progression back. Once the view exists, onViewCreated hands the progression to the presenter and
 * asks it to load. The presenter pushes rows through setItemList into a single-column adapter and
 * can ask the fragment to open a regular or annals quiz. Returning from a regular quiz reloads the
 * list, and destroying the view releases the presenter's subscription.
 */
package com.jaldevan.balthazar.android.ui.main.results.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryWithIconContentProgression;
import com.jaldevan.balthazar.android.ui.ads.adsList.AdsListAdapter;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.core.views.recyclerview.ListPaddingDecoration;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity;
import com.jaldevan.balthazar.android.ui.main.results.abstractContent.ContentResultsFragment;

import java.util.List;

public class DisciplineResultsDetailsFragment
        extends ContentResultsFragment<DisciplineResultsDetailsMvp.IPresenter, CategoryWithIconContentProgression>
        implements DisciplineResultsDetailsMvp.IView, ErrorView.ErrorButtonListener {

    /**
     * This key carries the progression in the fragment arguments; the activity's constant of the
     * same name is used for intent extras.
     */
    static final String EXTRA_DISCIPLINE_PROGRESSION = "EXTRA_DISCIPLINE_PROGRESSION";

    /**
     * Only quizzes started with this code trigger a reload when they return.
     */
    private static final int OPEN_QUIZ_REQUEST_CODE = 5;

    private DisciplineResultsDetailsAdapter adapter;

    private CategoryWithIconContentProgression disciciplineProgression;

    public static DisciplineResultsDetailsFragment newInstance(CategoryWithIconContentProgression disciplineContentProgression) {
        Bundle bundle = new Bundle();
        DisciplineResultsDetailsFragment fragment = new DisciplineResultsDetailsFragment();
        bundle.putParcelable(EXTRA_DISCIPLINE_PROGRESSION, disciplineContentProgression);
        // The key is the parent fragment's fully qualified class name plus "categoryId". The
        // progression and both nested category levels must be non-null here.
        bundle.putString("com.jaldevan.balthazar.android.ui.main.results.abstractContent.ContentResultsFragment.categoryId",
                disciplineContentProgression.category().category().id());
        fragment.setArguments(bundle);
        return fragment;
    }

    /* #####################################################
        Lifecycle
       ##################################################### */

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null && getArguments().containsKey(EXTRA_DISCIPLINE_PROGRESSION)) {
            disciciplineProgression = getArguments().getParcelable(EXTRA_DISCIPLINE_PROGRESSION);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setDiscipline must come before reloadData so that the reload works on this discipline.
        if (presenter != null) {
            presenter.setDiscipline(disciciplineProgression);

            presenter.reloadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (presenter != null) {
            // The subscription is released with the view, so later results are not delivered to
            // views that no longer exist.
            presenter.releaseSubscription();
        }
    }

    @Override
    protected DisciplineResultsDetailsMvp.IPresenter createPresenter() {
        Context context = this.getContext();

        return new DisciplineResultsDetailsPresenter(DatasourceFactory.contentDatasource(context), DatasourceFactory.analyticsManager(context));
    }

    @Override
    protected AdsListAdapter<CategoryWithIconContentProgression> createAdapter() {
        // No adapter of this type is supplied; rows go through the DisciplineResultsDetailsAdapter
        // built in setupRecyclerView.
        return null;
    }

    @Override
    protected void setupRecyclerView() {
        adapter = new DisciplineResultsDetailsAdapter(presenter);
        // A grid with one span lays the rows out as a single column, with padding added between
        // items.
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListPaddingDecoration(this.getContext(), 5));
        recyclerView.setAdapter(adapter);
    }

    /**
     * DisciplineResultsDetailsMvp.IView implementation
     */
    @Override
    public void setItemList(List<CategoryWithIconContentProgression> itemList) {
        adapter.setItemList(itemList);
    }

    @Override
    public void onErrorButtonClicked() {
        // Not used
    }

    @Override
    public void displayNoContentErrorView() {
    }

    @Override
    public void openQuizPage(Category category) {
        Intent intent = QuizActivity.getQuizStartingIntent(getContext(), category.id());
        // Starting for a result routes the quiz's return through onActivityResult, which reloads
        // the progress.
        startActivityForResult(intent, OPEN_QUIZ_REQUEST_CODE);
    }

    @Override
    public void openAnnalsQuizPage(Category parentCategory, Quiz quiz) {
        // Annals quizzes start without a request code, so returning from one does not reload this
        // list.
        QuizActivity.startAnnalQuiz(getContext(), quiz);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == OPEN_QUIZ_REQUEST_CODE) {
            // The list reloads whatever the result code, including when the quiz was cancelled.
            presenter.reloadData();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
