/*
 * Hosts a PartnerContactFragment for one sponsor that start passes as a Parcelable extra, under a
 * custom toolbar whose title comes from resources. onCreate reads the extras before building the
 * toolbar, because the toolbar shows the title read there. It adds the fragment only on a fresh
 * start, so a recreated activity keeps the one the fragment manager restores.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details.contact;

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

public class PartnerContactActivity extends BaseMvpActivity implements IToolbarActivity {

    private final static String SPONSOR_EXTRA_KEY = "sponsor_extra_key";
    /**
     * Both fields stay null if the Intent lacks the sponsor extra; the fragment is then created
     * with a null sponsor and the title is empty.
     */
    private SponsorWithMedias sponsor;
    private String toolbarTitle;

    public static void start(@NonNull Context context, @NonNull SponsorWithMedias sponsor){
        Intent intent = new Intent(context, PartnerContactActivity.class);
        intent.putExtra(SPONSOR_EXTRA_KEY, sponsor);
        context.startActivity(intent);
    }

    @Override
    protected boolean isConnectedActivity() {
        return true;
    }

    @Override
    protected Mvp.IPresenter createPresenter() {
        // This activity returns no presenter of its own and only hosts the fragment and the
        // toolbar.
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);

        readExtras();
        setupToolbar();

        if(savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, PartnerContactFragment.newInstance(sponsor))
                    .commit();
        }
    }

    private void readExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra(SPONSOR_EXTRA_KEY)) {
            sponsor = (SponsorWithMedias) intent.getParcelableExtra(SPONSOR_EXTRA_KEY);
            // The title does not depend on the sponsor, yet it is set only when a sponsor extra is
            // present.
            toolbarTitle = getString(R.string.sponsorInfo_moreInfoButton_title);
        }
    }

    private void setupToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Up finishes the activity, returning to the previous activity in the task.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        TextView toolbarTitleTextView = (TextView) toolbar.findViewById(R.id.activity_toolbar_title);
        toolbarTitleTextView.setText(toolbarTitle);
        //Right padding the width of the navigation icon keeps the title centered on the page
        toolbarTitleTextView.setPadding(toolbarTitleTextView.getPaddingLeft(),toolbarTitleTextView.getPaddingTop(),getResources().getDimensionPixelSize(R.dimen.toolbar_navigation_icon),toolbarTitleTextView.getPaddingBottom());

    }

    @Override
    public void setupToolbar(String title, boolean homeAsUpEnabled) {
        toolbarTitle = title;
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ((TextView)findViewById(R.id.activity_toolbar_title_textview)).setText(toolbarTitle);
            actionBar.setDisplayHomeAsUpEnabled(homeAsUpEnabled);
        }
    }
}
