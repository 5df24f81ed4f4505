/*
 * Screen listing the chapters of one category as course, quiz or annal rows, acting as the view
 * for a presenter that loads the category and pushes back the list, the loading state and
 * navigation requests. The category id and list type travel in the fragment arguments set by
 * newInstance and are read in onCreate. Views are bound in onCreateView, the adapter and the first
 * load start in onViewCreated, progress is refreshed on each resume, and the presenter
 * subscription is released on each pause.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.chapterList;

import android.content.Context;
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

import com.jaldevan.balthazar.android.BaseApplication;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.localNotifications.LocalNotificationsService;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.core.views.recyclerview.ListPaddingDecoration;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course.CourseActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.results.QuizResultsActivity;
import com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.TrainingAnnalsActivity;

import java.util.List;

public class CourseChapterListFragment extends AbstractMainFragment<CourseChapterListMvp.IPresenter> implements CourseChapterListMvp.IView {

    private static final String CATEGORY_ID_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.course.chapterList.CourseChapterListFragment.categoryId";
    private static final String SCREEN_TYPE_ID_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.course.chapterList.CourseChapterListFragment.screenType";

    @BindView(R.id.course_chapter_list_recyclerview)
    RecyclerView chapterListRecyclerView;

    @BindView(R.id.list_progressbar)
    ProgressBar progressBar;

    private CourseChapterListAdapter adapter;
    private String categoryId;
    private ChapterListType screenType;
    private Unbinder unbinder;

    /**
     * Only the category id is stored, not the Category itself; onCreate reads it back together
     * with the list type.
     */
    public static CourseChapterListFragment newInstance(Category category, ChapterListType screenType) {
        final Bundle args = new Bundle();
        args.putString(CATEGORY_ID_EXTRA_KEY, category.id());
        args.putSerializable(SCREEN_TYPE_ID_EXTRA_KEY, screenType);
        final CourseChapterListFragment fragment = new CourseChapterListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A missing category id throws, while a missing list type falls back to COURSE.
        if (args == null || !args.containsKey(CATEGORY_ID_EXTRA_KEY)) {
            throw new IllegalArgumentException("Fragment must be created with a category id.");
        }
        categoryId = args.getString(CATEGORY_ID_EXTRA_KEY);
        screenType = (ChapterListType) args.getSerializable(SCREEN_TYPE_ID_EXTRA_KEY);
        if (screenType == null) {
            screenType = ChapterListType.COURSE;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView, so they must not be used after this point.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected CourseChapterListMvp.IPresenter createPresenter() {
        final Context context = getContext();
        // The presenter receives the content datasource, analytics, local notifications and the
        // screenshot-mode flag, all built from this fragment's context.
        return new CourseChapterListPresenter(DatasourceFactory.contentDatasource(context),
                DatasourceFactory.analyticsManager(context),
                new LocalNotificationsService(context), BaseApplication.isScreenshotMode(context));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_course_chapter_list, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.refreshProgression();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter needs screenType, read in onCreate, to pick row holders and decide whether
        // to show the header.
        adapter = new CourseChapterListAdapter(presenter, screenType);
        chapterListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        chapterListRecyclerView.setAdapter(adapter);
        chapterListRecyclerView.addItemDecoration(new ListPaddingDecoration(getContext(), 12));

        // The list is faded out behind the progress bar before the load starts, and the type is
        // handed to the presenter before loadCategory so it is set when the category loads.
        setLoading(true);
        presenter.setChapterListType(screenType);
        presenter.loadCategory(categoryId);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause releases the presenter's subscription, and the next resume asks for
        // progression again.
        presenter.releaseSubscription();
    }

    @Override
    public void setupToolbar(final String toolbarTitle, final boolean displayUpArrow) {
        // The type's string resource is used as a format string, with the presenter's title passed
        // as its argument.
        String actualTitle = getString(screenType.screenTitlePrefixResId(), toolbarTitle);
        super.setupToolbar(actualTitle, displayUpArrow);
    }

    @Override
    public void setChapterList(List<CourseChapterListItem> chapterItemList) {
        adapter.setItemList(chapterItemList);
    }

    @Override
    public void setChapterList(List<CourseChapterListItem> chapterItemList, boolean withHeader) {
        // The header flag is set before the items, so the new list is counted with or without the
        // header row.
        adapter.setShowHeader(withHeader);
        adapter.setItemList(chapterItemList);
    }

    @Override
    public void launchCourseScreen(Category category) {
        startActivity(CourseActivity.getCourseStartingIntent(getContext(), category));
    }

    @Override
    public void launchQuizScreen(Category category) {
        startActivity(QuizActivity.getQuizStartingIntent(getContext(), category));
    }

    @Override
    public void launchQuizResultsScreen(Category category) {
        startActivity(QuizResultsActivity.getQuizResultStartingIntent(getContext(), category, null, false, false));
    }

    @Override
    public void setLoading(final boolean isLoading) {
        // Both branches animate alpha: loading fades the list out and the progress bar in, and
        // finishing does the reverse.
        if (isLoading) {
            displayProgressBar();
            hideContentList();
        } else {
            hideProgressBar();
            displayContentList();
        }
    }

    @Override
    public void removeHeaderTutorial() {
        // Hides the header row through the adapter, which notifies the removal of row 0 only if
        // the header was shown.
        adapter.setShowHeader(false);
    }

    @Override
    public void launchAnnalScreen(Category category) {
        startActivity(TrainingAnnalsActivity.getTrainingAnnalsStartingIntent(getContext(), category, false));
    }

    private void displayContentList() {
        progressBar.setVisibility(View.VISIBLE);
        chapterListRecyclerView.animate().alpha(1.0f);
    }

    private void hideContentList() {
        chapterListRecyclerView.animate().alpha(0.0f);
    }

    private void displayProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.animate().alpha(1.0f);
    }

    private void hideProgressBar() {
        progressBar.animate().alpha(0.0f);
    }

}
