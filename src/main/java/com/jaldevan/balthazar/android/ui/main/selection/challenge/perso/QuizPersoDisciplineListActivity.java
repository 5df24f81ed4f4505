/*
 * Shows the disciplines available for a personal quiz as a grid, and opens the quiz screen for the
 * one the user taps. onCreate binds the views, installs the toolbar, attaches the adapter and then
 * asks the presenter to load. The presenter answers through setDisciplineList, which fills the
 * adapter, and launchQuizPersoScreenForDiscipline, which the adapter's item clicks reach by way of
 * the presenter.
 */
package com.jaldevan.balthazar.android.ui.main.selection.challenge.perso;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.CategoryWithIcon;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity;
import com.jaldevan.balthazar.android.utils.TabletUtils;
import com.jaldevan.balthazar.android.utils.UIUtils;

import java.util.List;

public class QuizPersoDisciplineListActivity extends BaseMvpActivity<QuizPersoDisciplineListMvp.IPresenter> implements QuizPersoDisciplineListMvp.IView {

    @BindView(R.id.activity_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private QuizPersoDisciplineListAdapter adapter;

    public static Intent getStartingIntent(Context context) {
        return new Intent(context, QuizPersoDisciplineListActivity.class);
    }

    @Override
    protected boolean isConnectedActivity() {
        return true;
    }

    @Override
    protected QuizPersoDisciplineListMvp.IPresenter createPresenter() {
        // The presenter is given the analytics manager and the content datasource built for this
        // context.
        return new QuizPersoDisciplineListPresenter(DatasourceFactory.analyticsManager(this), DatasourceFactory.contentDatasource(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        // Binding has to come first, because toolbar and toolbarTitle are null until ButterKnife
        // fills them.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The adapter must exist before loadData runs, because setDisciplineList writes into it
        // without a null check.
        setUpRecyclerView();
        setupToolbar();
        presenter.loadData();
    }

    private void setUpRecyclerView() {
        // Builds the adapter only once, so a second call reuses the same adapter and its items.
        if (adapter == null) {
            adapter = new QuizPersoDisciplineListAdapter(presenter);
        }
        // The column count comes from TabletUtils, based on whether this device is detected as a
        // tablet.
        GridLayoutManager layoutManager = new GridLayoutManager(this, TabletUtils.getDefaultListSpanCount(TabletUtils.isTablet(this)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        // The toolbar's home arrow behaves like the system back button; every other item goes to
        // the superclass.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    private void setupToolbar() {
        // The action bar's own title is hidden so that only the custom title text view shows the
        // screen name.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarTitle.setText(R.string.challenge_quizPerso_chooseDisciplineScreen_title_text);
        // A right padding of 70dp, converted to pixels, is applied to the toolbar.
        toolbar.setPadding(0, 0, UIUtils.dpToPx(this, 70), 0);
    }

    @Override
    public void setDisciplineList(List<CategoryWithIcon> disciplineList) {
        adapter.setItemList(disciplineList);
    }

    @Override
    public void launchQuizPersoScreenForDiscipline(Category disciplineCategory) {
        startActivity(QuizActivity.getQuizPersoStartingIntent(this, disciplineCategory));
    }
}
