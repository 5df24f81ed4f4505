/*
 * Hosts the personal-info editing screen. It inflates a single-fragment layout and sets up a
 * toolbar with a centred title and an up arrow. On a fresh start it places an
 * EditPersonalInfoFragment in the fragment container, which does all loading and saving. Finishing
 * the activity, whether from the toolbar arrow or from the fragment, reports RESULT_OK to the
 * caller.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details.contact.editInfo;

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

public class EditPersonalInfoActivity extends BaseMvpActivity implements IToolbarActivity {

    private String toolbarTitle;

    /**
     * Builds an explicit intent with no extras, because the fragment loads everything it shows by
     * itself.
     */
    public static Intent getStartingIntent(@NonNull Context context) {
        Intent intent = new Intent(context, EditPersonalInfoActivity.class);
        return intent;
    }

    @Override
    protected boolean isConnectedActivity() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        // The title has to be stored before setupToolbar runs, because setupToolbar reads this
        // field to fill the title view.
        this.toolbarTitle = getString(R.string.editUserProfileScreen_title_text);
        setupToolbar();

        // Runs only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and replacing it here would discard that restored instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, EditPersonalInfoFragment.newInstance())
                    .commit();
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // The built-in title is hidden because the layout's own TextView inside the toolbar shows
        // the title instead.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Set an OnClickListener to the toolbar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This path ends in the overridden finish() below, so leaving through the up arrow
                // also reports RESULT_OK.
                supportFinishAfterTransition();
            }
        });

        TextView toolbarTitleTextView = (TextView) toolbar.findViewById(R.id.activity_toolbar_title);
        // The padding call that follows sets the right padding to the navigation icon's width,
        // offsetting the up arrow on the left so the text sits visually centred.
        toolbarTitleTextView.setText(toolbarTitle);
        // hack to center the title
        toolbarTitleTextView.setPadding(toolbarTitleTextView.getPaddingLeft(),
                toolbarTitleTextView.getPaddingTop(),
                getResources().getDimensionPixelSize(R.dimen.toolbar_navigation_icon),
                toolbarTitleTextView.getPaddingBottom());
    }

    @Override
    protected Mvp.IPresenter createPresenter() {
        // The activity supplies no presenter of its own; the hosted fragment creates its own
        // presenter in its createPresenter.
        return null;
    }

    @Override
    public void setupToolbar(String toolbarTitle, boolean displayUpArrow) {
        // Part of IToolbarActivity: it stores the new title and, only when an action bar exists,
        // updates the title view and the visibility of the up arrow.
        this.toolbarTitle = toolbarTitle;
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            TextView toolbarTitleTextView = (TextView) findViewById(R.id
                    .activity_toolbar_title_textview);
            toolbarTitleTextView.setText(this.toolbarTitle);
            actionBar.setDisplayHomeAsUpEnabled(displayUpArrow);
        }
    }

    @Override
    public void finish() {
        // Every exit path, including back press and the fragment's closeScreen, returns RESULT_OK,
        // so the result code alone does not tell the caller whether anything was saved.
        setResult(RESULT_OK);
        super.finish();
    }
}
