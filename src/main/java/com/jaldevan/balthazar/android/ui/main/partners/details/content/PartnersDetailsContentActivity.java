/*
 * Hosts a single partner-details fragment under a custom toolbar. start() packs the sponsor,
 * title, event list and contact flag into intent extras. onCreate reads them back through
 * readExtras, builds the toolbar, then adds the fragment only on first creation. Whether the
 * fragment shows the sponsor's secondary content is worked out from the title string rather than
 * passed as its own extra. Back presses go first to the fragment's web view, so it can handle them
 * before the screen closes.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details.content;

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
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;
import com.jaldevan.balthazar.android.ui.main.IToolbarActivity;

import java.util.ArrayList;

public class PartnersDetailsContentActivity extends BaseMvpActivity implements IToolbarActivity {

    /**
     * These keys are shared between start() and readExtras(); changing one without the other loses
     * that extra.
     */
    private static final String SPONSOR_EXTRA_KEY = "sponsor_extra_key";
    private static final String TITLE_EXTRA_KEY = "title_extra_key";
    private static final String EVENTS_EXTRA_KEY = "events_extra_key";
    private static final String CONTACT_EXTRA_KEY = "with_contact_extra_key";


    private String toolbarTitle;
    private SponsorWithMedias sponsor;
    private ArrayList<EventWithLogo> sponsorEvents;
    private boolean isContactAvailable;

    /**
     * targetEvents may be null; it is stored as a null extra and reaches the fragment as a null
     * list.
     */
    public static void start(@NonNull Context context, @NonNull SponsorWithMedias sponsor, String title, ArrayList<EventWithLogo> targetEvents,
                             boolean isContactAvailable) {
        Intent starter = new Intent(context, PartnersDetailsContentActivity.class);
        starter.putExtra(SPONSOR_EXTRA_KEY, sponsor);
        starter.putExtra(TITLE_EXTRA_KEY, title);
        starter.putParcelableArrayListExtra(EVENTS_EXTRA_KEY, targetEvents);
        starter.putExtra(CONTACT_EXTRA_KEY, isContactAvailable);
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
        readExtras();
        setupToolbar();


        // On recreation the fragment manager restores the existing fragment, so replacing it again
        // would throw away the restored instance and its state.
        if (savedInstanceState == null) {
            // The secondary flag is true only when the title matches the secondary-content title
            // string ignoring case, e.g. the same words in other capitals; a null title gives
            // false.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, PartnersDetailsContentFragment.newInstance(sponsor, getString(R.string.sponsorScreen_secondaryContent_title_text).equalsIgnoreCase(toolbarTitle), sponsorEvents, isContactAvailable))
                    .commit();
        }
    }

    private void readExtras() {
        Intent intent = getIntent();
        // The title is read only alongside the sponsor, so without a sponsor extra both stay null.
        // The contact flag falls back to false when absent.
        if (intent.hasExtra(SPONSOR_EXTRA_KEY)) {
            this.sponsor = intent.getParcelableExtra(SPONSOR_EXTRA_KEY);
            this.toolbarTitle = intent.getStringExtra(TITLE_EXTRA_KEY);
        }
        if (intent.hasExtra(EVENTS_EXTRA_KEY)) {
            this.sponsorEvents = intent.getParcelableArrayListExtra(EVENTS_EXTRA_KEY);
        }
        this.isContactAvailable = intent.getBooleanExtra(CONTACT_EXTRA_KEY, false);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The built-in title is hidden; the title is shown in the toolbar's own TextView instead.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView toolbarTitleTextView = (TextView) toolbar.findViewById(R.id.activity_toolbar_title);
        toolbarTitleTextView.setText(this.toolbarTitle);
        // Only the right padding changes, set to the toolbar_navigation_icon dimension in pixels;
        // the other sides keep their layout values.
        toolbarTitleTextView.setPadding(toolbarTitleTextView.getPaddingLeft(),
                toolbarTitleTextView.getPaddingTop(),
                getResources().getDimensionPixelSize(R.dimen.toolbar_navigation_icon),
                toolbarTitleTextView.getPaddingBottom());
    }

    @Override
    protected Mvp.IPresenter createPresenter() {
        return null;
    }

    /**
     * Updates the stored title and a separate title view, and the second argument switches the up
     * arrow. Nothing is changed when no action bar is set.
     */
    public void setupToolbar(String title, boolean displayApplicationLogo) {
        this.toolbarTitle = title;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            ((TextView) findViewById(R.id.activity_toolbar_title_textview)).setText(this.toolbarTitle);

            actionBar.setDisplayHomeAsUpEnabled(displayApplicationLogo);
        }

    }

    @Override
    public void onBackPressed() {

        // The web view lives in the fragment's layout. findViewById returns null before it is
        // inflated, and the instanceof check then falls through to a plain back press.
        View webView = findViewById(R.id.partners_details_content_webview);
        if (webView instanceof BalthazarWebView) {
            // A false result means the web view did not handle the press, so the activity handles
            // it normally.
            if (!((BalthazarWebView) webView).onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

}
