/*
 * Shows the quizzes of one category as a vertical list. The category and quiz list travel in the
 * fragment arguments set by newInstance and are read back in onCreate. onCreateView inflates the
 * layout and binds the views, and onViewCreated installs the adapter. Each onStart asks the
 * presenter to rebuild the rows, which come back through displayQuizList. onDestroyView cancels
 * any running load before it clears the bound views.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.annals.quizList;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.ui.core.mvp.MvpFragment;
import com.jaldevan.balthazar.android.ui.core.views.recyclerview.ListPaddingDecoration;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity;
import com.jaldevan.balthazar.android.utils.AnimateUtils;

import java.util.ArrayList;
import java.util.List;

public class AnnalsQuizListFragment extends MvpFragment<AnnalsQuizListMvp.IPresenter> implements AnnalsQuizListMvp.IView {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String EXTRA_ANNALS_CATEGORY = "EXTRA_ANNALS_CATEGORY";
    private static final String EXTRA_QUIZ_LIST = "EXTRA_QUIZ_LIST";

    @BindView(R.id.list_recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.list_progressbar)
    ProgressBar progressBar;
    private Unbinder unbinder;

    private AnnalsQuizListAdapter adapter;
    private Category annalsCategory;
    private List<Quiz> quizList;

    /**
     * The quiz list is stored with putParcelableArrayList, which is why the parameter is an
     * ArrayList rather than a List. Fragment arguments are kept when the system recreates the
     * fragment, so the list does not need to be saved again.
     */
    public static AnnalsQuizListFragment newInstance(Category annalsCategory, ArrayList<Quiz> quizList) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_ANNALS_CATEGORY, annalsCategory);
        args.putParcelableArrayList(EXTRA_QUIZ_LIST, quizList);

        AnnalsQuizListFragment fragment = new AnnalsQuizListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Only the category is required. A missing quiz list comes back as null, and the presenter
        // turns null into an empty list.
        if (arguments == null || !arguments.containsKey(EXTRA_ANNALS_CATEGORY)) {
            throw new IllegalArgumentException("Fragment must be created with a category id.");
        }

        annalsCategory = arguments.getParcelable(EXTRA_ANNALS_CATEGORY);
        quizList = arguments.getParcelableArrayList(EXTRA_QUIZ_LIST);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter holds the same presenter, so row clicks reach this screen's presenter and
        // return here through launchQuizScreen.
        adapter = new AnnalsQuizListAdapter(presenter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListPaddingDecoration(getContext(), 5));
    }

    @Override
    public void onStart() {
        super.onStart();

        // This runs on every start, not just the first, so returning to the screen reloads each
        // quiz's progression. loadData cancels any earlier load first.
        presenter.loadData(annalsCategory, quizList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancelling here keeps a load that finishes after the views are gone from calling
        // displayQuizList or hideProgress on them.
        if (presenter != null) {
            presenter.releaseSubscription();
        }

        // Clears recyclerView and progressBar so the fragment keeps no views after its view is
        // destroyed; onCreateView binds fresh ones.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected AnnalsQuizListMvp.IPresenter createPresenter() {
        return new AnnalsQuizListPresenter(DatasourceFactory.contentDatasource(getContext()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_simple_list_responsive, container, false);

        // The returned unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    //region Mvp View
    @Override
    public void showProgress() {
        AnimateUtils.showFadeIn(progressBar, 200);
    }

    @Override
    public void hideProgress() {
        AnimateUtils.hideFadeOut(progressBar, View.INVISIBLE, 200);
    }

    @Override
    public void displayQuizList(List<AnnalsQuizListItem> quizList) {
        // The adapter is created in onViewCreated, so this must only be called after that point.
        adapter.setItemList(quizList);
    }

    @Override
    public void launchQuizScreen(Quiz quiz) {
        QuizActivity.startAnnalQuiz(getContext(), quiz);
    }
    //endregion

}
