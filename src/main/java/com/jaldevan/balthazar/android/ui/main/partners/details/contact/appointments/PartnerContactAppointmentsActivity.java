/*
 * Hosts PartnerContactAppointmentFragment in a single-fragment layout with a custom toolbar,
 * passing it the sponsor from the starting intent. The activity has no presenter of its own. The
 * fragment does the work and sets this activity's result before finishing it.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details.contact.appointments;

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
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithMedias;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.jaldevan.balthazar.android.ui.main.IToolbarActivity;

public class PartnerContactAppointmentsActivity extends BaseMvpActivity implements IToolbarActivity {

    /**
     * Intent extra key shared by getStartingIntent and readExtras.
     */
    private static final String SPONSOR_EXTRA_KEY = "sponsor_extra_key";

    private String toolbarTitle;
    private SponsorWithMedias sponsor;

    @Override
    protected Mvp.IPresenter createPresenter() {
        // Returns no presenter, because all of the screen's logic lives in the hosted fragment.
        return null;
    }

    @Override
    protected boolean isConnectedActivity() {
        return true;
    }

    public static Intent getStartingIntent(@NonNull Context context, @NonNull SponsorWithMedias sponsor) {
        Intent starter = new Intent(context, PartnerContactAppointmentsActivity.class);
        // The sponsor travels as a Parcelable extra and is read back in readExtras.
        starter.putExtra(SPONSOR_EXTRA_KEY, sponsor);

        return starter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        // Extras are read before the toolbar is set up, because setupToolbar uses the title that
        // readExtras assigns.
        readExtras();
        setupToolbar();
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                    PartnerContactAppointmentFragment.newInstance(sponsor)).commit();
        }
    }

    private void readExtras(){
        Intent intent = getIntent();

        // Without the extra, both sponsor and toolbarTitle stay null, and the null sponsor is
        // still passed to newInstance.
        if(intent.hasExtra(SPONSOR_EXTRA_KEY)){
            sponsor = intent.getParcelableExtra(SPONSOR_EXTRA_KEY);
            toolbarTitle = getString(R.string.sponsorContactScreen_appointments_button_text);
        }
    }

    private void setupToolbar(){
        Toolbar toolbar =(Toolbar) findViewById(R.id.activity_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The system title is hidden, and the title is shown in the toolbar's own title TextView
        // instead.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up navigation finishes the activity with the same transition used when the
                // fragment finishes it.
                supportFinishAfterTransition();
            }
        });
        TextView toolbarTitleTextView = ((TextView) toolbar.findViewById(R.id.activity_toolbar_title));
        toolbarTitleTextView.setText(toolbarTitle);
        // Only the right padding changes, set to the navigation icon dimension. The other three
        // paddings keep their current values.
        toolbarTitleTextView.setPadding(toolbarTitleTextView.getPaddingLeft(), toolbarTitleTextView.getPaddingTop(),
                getResources().getDimensionPixelSize(R.dimen.toolbar_navigation_icon), toolbarTitleTextView.getPaddingBottom());
    }

    @Override
    public void setupToolbar(String toolbarTitle, boolean displayUpArrow) {
        this.toolbarTitle = toolbarTitle;
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            TextView titleTextView = (TextView) findViewById(R.id.activity_toolbar_title_textview);
            titleTextView.setText(this.toolbarTitle);
            actionBar.setDisplayHomeAsUpEnabled(displayUpArrow);
        }
    }
}
