/*
 * Hosts the fragment that shows one annals correction. Callers build the launch intent with
 * getTrainingAnnalsCorrectionDetailsStartingIntent, passing the annals category id, the correction
 * category title, the correction post's id and an exam flag. onCreate reads those extras, sets up
 * a toolbar with a custom title and a back button, and on first creation adds the fragment with
 * the same values. The activity has no presenter of its own; the screen logic belongs to the
 * fragment.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionDetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

public class TrainingAnnalsCorrectionDetailsActivity extends BaseMvpActivity {

    private static final String ANNALS_CATEGORY_ID_EXTRA_KEY =
            "com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionDetails.TrainingAnnalsCorrectionDetailsActivity.annalsCategoryId";
    private static final String POST_ID_EXTRA_KEY =
            "com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionDetails.TrainingAnnalsCorrectionDetailsActivity.postId";
    private static final String CATEGORY_TITLE_EXTRA_KEY =
            "com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionDetails.TrainingAnnalsCorrectionDetailsActivity.categoryTitle";
    private static final String IS_EXAM_EXTRA_KEY =
            "com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionDetails.TrainingAnnalsCorrectionDetailsActivity.isExam";

    private String annalsCategoryId;
    private String postId;
    private String toolbarTitle;
    private boolean isExam;


    /**
     * The correction must be non-null because only its id() is stored. The category title and the
     * exam flag are not checked by readExtras.
     */
    public static Intent getTrainingAnnalsCorrectionDetailsStartingIntent(Context context, String annalsCategoryId,
                                                                          String correctionCategoryTitle, Post correction, boolean isExam) {
        Intent intent = new Intent(context, TrainingAnnalsCorrectionDetailsActivity.class);
        intent.putExtra(ANNALS_CATEGORY_ID_EXTRA_KEY, annalsCategoryId);
        intent.putExtra(CATEGORY_TITLE_EXTRA_KEY, correctionCategoryTitle);
        intent.putExtra(POST_ID_EXTRA_KEY, correction.id());
        intent.putExtra(IS_EXAM_EXTRA_KEY, isExam);
        return intent;
    }

    /**
     * Only the category id and the post id are required, and a missing one throws. A missing title
     * is read as null, and a missing exam flag defaults to false.
     */
    private void readExtras() {
        Intent extras = getIntent();
        if (!extras.hasExtra(ANNALS_CATEGORY_ID_EXTRA_KEY) || !extras.hasExtra(POST_ID_EXTRA_KEY)) {
            throw new IllegalArgumentException("Activity must be given a category and post id.");
        }
        annalsCategoryId = extras.getStringExtra(ANNALS_CATEGORY_ID_EXTRA_KEY);
        postId = extras.getStringExtra(POST_ID_EXTRA_KEY);
        toolbarTitle = extras.getStringExtra(CATEGORY_TITLE_EXTRA_KEY);
        isExam = extras.getBooleanExtra(IS_EXAM_EXTRA_KEY, false);
    }

    @Override
    protected Mvp.IPresenter createPresenter() {
        // Returns no presenter; the hosted fragment creates its own.
        return null;
    }


    /*
        ACTIVITY LIFECYCLE
     */

    @Override
    protected boolean isConnectedActivity() {
        return true;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training_annals_correction_details);
        // Must run before setupToolbar, which reads toolbarTitle.
        readExtras();
        setupToolbar();

        // When the activity is recreated, the fragment manager restores the fragment that was
        // already added, so a new one is added only when there is no saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.training_annals_correction_details_fragment_container,
                            TrainingAnnalsCorrectionDetailsFragment.newInstance(annalsCategoryId, postId, toolbarTitle, isExam))
                    .commit();
        }
    }


    /*
        UI UTILS METHODS
     */


    private void setupToolbar() {
        // Init toolbar
        Toolbar toolbar = findViewById(R.id.training_annals_correction_details_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The built-in title is hidden because the title is shown in the toolbar's own TextView,
        // set below.
        actionBar.setDisplayShowTitleEnabled(false);
        // Display back button
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The navigation (up) button finishes this activity instead of navigating to a parent
        // screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Update toolbar title text
        TextView toolbarTitleTextview = toolbar.findViewById(R.id.training_annals_correction_details_title_textview);
        toolbarTitleTextview.setText(toolbarTitle);
    }

}
