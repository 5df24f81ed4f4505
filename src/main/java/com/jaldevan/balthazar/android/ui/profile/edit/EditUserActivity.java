/*
 * Hosts the profile-editing screen. It inflates a single-fragment layout and sets up a toolbar
 * with a custom title view and an up arrow that finishes the activity. It adds an EditUserFragment
 * only on a fresh start, and the fragment can later change the title and arrow through
 * setupToolbar(String, boolean). createPresenter returns null, so the screen's logic lives in the
 * fragment's own presenter.
 */
package com.jaldevan.balthazar.android.ui.profile.edit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.jaldevan.balthazar.android.ui.main.IToolbarActivity;

public class EditUserActivity extends BaseMvpActivity implements IToolbarActivity {

    /**
     * Title shown in the toolbar's custom text view; filled from a string resource in onCreate and
     * replaced by setupToolbar(String, boolean).
     */
    private String toolbarTitle;

    public static Intent getStartingIntent(@NonNull Context context) {
        return new Intent(context, EditUserActivity.class);
    }


    @Override
    protected boolean isConnectedActivity() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_fragment);

        // Must be assigned before setupToolbar(), which writes this field into the title view.
        toolbarTitle = getString(R.string.editUserProfileScreen_title_text);

        setupToolbar();

        // After recreation the fragment manager restores the existing fragment, so replacing it
        // again would discard the restored instance and its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, EditUserFragment.newInstance())
                    .commit();
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        // The built-in title is hidden because the title is drawn by a TextView inside the toolbar
        // layout.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow closes this activity, running any exit transition, instead of
                // navigating to a parent activity.
                supportFinishAfterTransition();
            }
        });

        TextView toolbarTitleTextView = (TextView) toolbar.findViewById(R.id.activity_toolbar_title);
        toolbarTitleTextView.setText(toolbarTitle);
        // Sets the right padding to the navigation icon dimension, matching the space the up arrow
        // takes on the left, while keeping the other three paddings unchanged.
        toolbarTitleTextView.setPadding(toolbarTitleTextView.getPaddingLeft(), toolbarTitleTextView.getPaddingTop(), getResources().getDimensionPixelSize(R.dimen.toolbar_navigation_icon), toolbarTitleTextView.getPaddingBottom());
    }

    @Override
    protected Mvp.IPresenter createPresenter() {
        // Returns null; the presenter for this screen is created by EditUserFragment.
        return null;
    }

    @Override
    public void setupToolbar(String toolbarTitle, boolean displayUpArrow) {
        this.toolbarTitle = toolbarTitle;

        ActionBar actionBar = getSupportActionBar();
        // Without an action bar nothing is redrawn, although the stored title is still replaced.
        if (actionBar != null) {
            TextView toolbarTitleTextView = (TextView) findViewById(R.id.activity_toolbar_title_textview);
            toolbarTitleTextView.setText(this.toolbarTitle);
            actionBar.setDisplayHomeAsUpEnabled(displayUpArrow);
        }
    }
}
