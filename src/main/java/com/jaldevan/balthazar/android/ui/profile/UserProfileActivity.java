/*
 * Sets up a toolbar whose up arrow finishes the activity and whose custom text view shows the
 * profile title. On first creation only, it puts a new UserProfileFragment in fragment_container.
 */
package com.jaldevan.balthazar.android.ui.profile;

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

/**
 * Hosts UserProfileFragment in a single-fragment layout under the profile title.
 */
public class UserProfileActivity extends BaseMvpActivity {

    /**
     * Intent with no extras; the screen needs nothing from its caller.
     */
    public static Intent getStartingIntent(@NonNull Context context) {
        return new Intent(context, UserProfileActivity.class);
    }

    @Override
    protected boolean isConnectedActivity() {
        return true;
    }

    @Override
    protected Mvp.IPresenter createPresenter() {
        // The hosted fragment has the presenter.
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);

        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The built-in title is hidden because the toolbar's own text view shows the title.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Up simply finishes this activity rather than starting a parent one.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView toolbarTitleTextView = (TextView) toolbar.findViewById(R.id.activity_toolbar_title);
        toolbarTitleTextView.setText(R.string.uicore_profile_title_text);

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            // replace clears anything already in the container; the commit runs later, not during
            // onCreate.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, UserProfileFragment.newInstance())
                    .commit();
        }
    }
}
