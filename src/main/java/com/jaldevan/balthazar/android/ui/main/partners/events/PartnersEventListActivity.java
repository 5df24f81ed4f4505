/*
 * Screen that hosts the events list fragment for one sponsor. start puts only the sponsor id and
 * the events into the intent. onCreate reads them back, sets up the toolbar with a fixed title and
 * back navigation, and adds the fragment only on first creation. The hosted content can later
 * change the title and back arrow through setupToolbar.
 */
package com.jaldevan.balthazar.android.ui.main.partners.events;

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
import com.jaldevan.balthazar.android.core.model.events.EventWithLogo;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithMedias;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.jaldevan.balthazar.android.ui.main.IToolbarActivity;

import java.util.ArrayList;

public class PartnersEventListActivity extends BaseMvpActivity implements IToolbarActivity{

    private static final String SPONSOR_EXTRA_KEY = "sponsor_extra_key";
    private static final String EVENTS_EXTRA_KEY = "events_extra_key";
    private String title, sponsor;
    private ArrayList<EventWithLogo> sponsorEvents;


    /**
     * Only the sponsor id travels in the intent; the fragment receives that id and the events, not
     * the sponsor object.
     */
    public static void start(@NonNull Context context, @NonNull SponsorWithMedias sponsor, ArrayList<EventWithLogo> sponsorEvents) {
        Intent starter = new Intent(context, PartnersEventListActivity.class);
        starter.putExtra(SPONSOR_EXTRA_KEY, sponsor.sponsor().id());
        starter.putParcelableArrayListExtra(EVENTS_EXTRA_KEY, sponsorEvents);
        context.startActivity(starter);
    }

    @Override
    protected boolean isConnectedActivity() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        // Extras must be read before the fragment is created. A missing extra leaves its field
        // null, and that null is passed to the fragment.
        readExtras();
        title = getString(R.string.sponsorEventsScreen_title);
        setupToolbar();
        // After recreation the fragment manager restores the existing fragment, so replacing it
        // again would discard that restored fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, PartnerEventsListFragment.newInstance(sponsor, sponsorEvents)).commit();
        }
    }

    @Override
    protected Mvp.IPresenter createPresenter() {
        // No presenter of its own; the list logic lives in the hosted fragment.
        return null;
    }

    private void readExtras(){
        Intent intent = getIntent();
        if (intent.hasExtra(SPONSOR_EXTRA_KEY)){
            sponsor = intent.getStringExtra(SPONSOR_EXTRA_KEY);
        }
        if (intent.hasExtra(EVENTS_EXTRA_KEY)){
            sponsorEvents = intent.getParcelableArrayListExtra(EVENTS_EXTRA_KEY);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // The title is shown in the toolbar's own TextView rather than as the action bar title.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon simply closes this activity.
                finish();
            }
        });

        TextView toolbarTitle = (TextView)toolbar.findViewById(R.id.activity_toolbar_title);
        toolbarTitle.setText(title);
        // Right padding is set from the navigation icon dimension; the other sides keep their
        // current padding.
        toolbarTitle.setPadding(toolbarTitle.getPaddingLeft(), toolbarTitle.getPaddingTop(),
                getResources().getDimensionPixelSize(R.dimen.toolbar_navigation_icon), toolbarTitle.getPaddingBottom());
    }

    @Override
    public void setupToolbar(String title, boolean showBackArrow) {
        // The title is stored even when there is no action bar. This method writes to the
        // activity_toolbar_title_textview view, not to the activity_toolbar_title view used in
        // onCreate.
        this.title = title;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar!=null) {
            TextView toolbarTitle = (TextView)findViewById(R.id.activity_toolbar_title_textview);
            toolbarTitle.setText(this.title);
            actionBar.setDisplayHomeAsUpEnabled(showBackArrow);
        }
    }
}
