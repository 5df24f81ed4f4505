/*
 * Hosts one results fragment under a custom toolbar. Callers build the launch intent with
 * getStartingIntent, which carries three parcelable categories. onCreate inflates a
 * single-fragment layout and sets up the toolbar. Only on first creation does it add a fragment,
 * picked by the content type of the results category.
 */
package com.jaldevan.balthazar.android.ui.main.results;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.jaldevan.balthazar.android.ui.main.results.courseAndQuiz.CourseAndQuizResultsFragment;
import com.jaldevan.balthazar.android.ui.main.results.testing.TrainingResultsFragment;
import com.jaldevan.balthazar.android.utils.UIUtils;

public class ResultsActivity extends BaseMvpActivity {

    private static final String EXTRA_CATEGORY_RESULTS = "EXTRA_CATEGORY_RESULTS";
    private static final String EXTRA_CATEGORY_EXAM = "EXTRA_CATEGORY_EXAM";
    private static final String EXTRA_CATEGORY_TESTING = "EXTRA_CATEGORY_TESTING";

    @BindView(R.id.activity_toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_toolbar_title)
    TextView toolbarTitle;

    private Category categoryResults;
    private Category categoryExam;
    private Category categoryTesting;

    /**
     * Extras are matched by key, so the differing argument and put order is harmless. Testing and
     * exam may be null, as StatsPresenter passes nulls on its course-and-quiz path.
     */
    public static Intent getStartingIntent(Context context, Category categoryResults, Category categoryTesting, Category categoryExam) {
        Intent starter = new Intent(context, ResultsActivity.class);
        starter.putExtra(EXTRA_CATEGORY_RESULTS, categoryResults);
        starter.putExtra(EXTRA_CATEGORY_EXAM, categoryExam);
        starter.putExtra(EXTRA_CATEGORY_TESTING, categoryTesting);
        return starter;
    }

    @Override
    protected boolean isConnectedActivity() {
        return true;
    }

    @Override
    protected Mvp.IPresenter createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);

        setupToolbar();

        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, getResultsFragment())
                    .commit();
        }

    }

    /**
     * The category fields are filled only when this runs, that is on first creation.
     */
    private Fragment getResultsFragment(){

        categoryResults = getIntent().getParcelableExtra(EXTRA_CATEGORY_RESULTS);
        categoryExam = getIntent().getParcelableExtra(EXTRA_CATEGORY_EXAM);
        categoryTesting = getIntent().getParcelableExtra(EXTRA_CATEGORY_TESTING);

        Fragment resultsFragment;
        // categoryResults must be present. A TRAINING category, which StatsPresenter passes when
        // no course-and-quiz category exists, gets the training fragment fed with the testing and
        // exam children. Any other type gets the course-and-quiz fragment.
        if (ContentType.TRAINING == categoryResults.contentType()){
            resultsFragment = TrainingResultsFragment.newInstance(categoryTesting, categoryExam);
        }
        else {
            resultsFragment = CourseAndQuizResultsFragment.newInstance(categoryResults);
        }

        return resultsFragment;
    }

    private void setupToolbar() {

        Toolbar toolBar =(Toolbar) findViewById(R.id.activity_toolbar);
        setSupportActionBar(toolBar);
        ActionBar actionBar = getSupportActionBar();
        // The built-in title is hidden because the custom title TextView set below shows the
        // title.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The up arrow simply finishes this activity rather than navigating to a parent screen.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The dp value is converted to pixels for the current screen density before it is applied
        // as right padding.
        toolBar.setPadding(0, 0, UIUtils.dpToPx(this, 68), 0);

        TextView toolbarTitle = (TextView) toolBar.findViewById(R.id.activity_toolbar_title);
        toolbarTitle.setText(R.string.progressionScreen_tab_resultats_title);
    }
}
