/*
 * Opens the details screen for one sponsor, launched either through the start overloads or from a
 * deeplink, and hosts a single PartnersDetailsFragment under a custom toolbar. The start overloads
 * pack into the Intent the sponsor id, an optional title, an optional parcelled SponsorWithMedias
 * and the source type's ordinal. onCreate reads these back in readExtras before setupToolbar runs,
 * because the toolbar text comes from the title read there. The fragment is built from the same
 * fields, and it can later replace the title through the IToolbarActivity callback.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormSourceType;
import com.jaldevan.balthazar.android.core.model.sponsors.Sponsor;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithMedias;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.jaldevan.balthazar.android.ui.main.IToolbarActivity;
import com.jaldevan.balthazar.android.utils.IntentUtils;

/**
 * Provides a single container for a partner details fragment
 * Uses a custom toolbar title (from child fragment)
 */
public class PartnersDetailsSingleActivity extends BaseMvpActivity implements IToolbarActivity{

    /**
     * Extra keys shared by the start overloads and readExtras; renaming one side alone breaks the
     * hand-off.
     */
    private final static String SPONSOR_ID_EXTRA_KEY = "sponsor_id_extra_key";
    private final static String SPONSOR_TITLE_EXTRA_KEY = "sponsor_title_extra_key";
    private final static String SPONSOR_EXTRA_KEY = "sponsor_extra_key";
    private final static String SOURCE_TYPE_EXTRA_KEY = "source_type_extra_key";

    private String sponsorId;
    private SponsorWithMedias sponsor;
    /**
     * Stays null on a deeplink launch, since only the extras branch of readExtras assigns it.
     */
    private SponsorFormSourceType sourceType = null;
    private String toolbarTitle;

    public static void start(@NonNull Context context, @NonNull Sponsor sponsor){
        Intent intent = new Intent(context, PartnersDetailsSingleActivity.class);
        intent.putExtra(SPONSOR_ID_EXTRA_KEY, sponsor.id());
        intent.putExtra(SPONSOR_TITLE_EXTRA_KEY, sponsor.title());
        intent.putExtra(SOURCE_TYPE_EXTRA_KEY, SponsorFormSourceType.SPONSOR);
        context.startActivity(intent);
    }

    /**
     * Sends the source type as its ordinal, with -1 standing for null, which readExtras then maps
     * to SPONSOR.
     */
    public static void start(@NonNull Context context, @NonNull String sponsorId, @Nullable SponsorFormSourceType sourceType){
        Intent intent = new Intent(context, PartnersDetailsSingleActivity.class);
        intent.putExtra(SPONSOR_ID_EXTRA_KEY, sponsorId);
        intent.putExtra(SOURCE_TYPE_EXTRA_KEY, sourceType != null ? sourceType.ordinal() : -1);
        context.startActivity(intent);
    }

    /**
     * Like the overload above, but it also parcels an already loaded sponsor, so the fragment is
     * given it along with the id.
     */
    public static void start(@NonNull Context context, @NonNull String sponsorId, @NonNull SponsorWithMedias sponsor, @Nullable SponsorFormSourceType sourceType){
        Intent intent = new Intent(context, PartnersDetailsSingleActivity.class);
        intent.putExtra(SPONSOR_ID_EXTRA_KEY, sponsorId);
        intent.putExtra(SPONSOR_EXTRA_KEY, sponsor);
        intent.putExtra(SOURCE_TYPE_EXTRA_KEY, sourceType != null ? sourceType.ordinal() : -1);
        context.startActivity(intent);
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
        setContentView(R.layout.activity_partner_details);

        // Extras must be read first: setupToolbar shows toolbarTitle, and the fragment is built
        // from sponsorId, sponsor and sourceType.
        readExtras();
        //Record AppsFlyer Event of deeplink
        AppsFlyerLib.getInstance().sendDeepLinkData(this);
        setupToolbar();

        // On recreation the fragment manager restores the fragment it already holds, so a new one
        // is added only on a fresh start, and that state is not replaced.
        if(savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.partner_details_fragment_container, PartnersDetailsFragment.newInstance(sponsorId, sponsor, sourceType))
                    .commit();
        }
    }

    private void readExtras() {
        Intent intent = getIntent();
        // The id extra marks a launch through start; without it the Intent is treated as a
        // deeplink.
        if(intent.hasExtra(SPONSOR_ID_EXTRA_KEY)) {
            sponsorId = intent.getStringExtra(SPONSOR_ID_EXTRA_KEY);
            toolbarTitle = intent.getStringExtra(SPONSOR_TITLE_EXTRA_KEY);
            int sourceTypeOrdinal = intent.getIntExtra(SOURCE_TYPE_EXTRA_KEY, -1);
            if (sourceTypeOrdinal >= 0) {
                // Maps the ordinal back to its constant, for example 0 gives the first entry of
                // SponsorFormSourceType.values(), so it relies on the declared order of the
                // constants.
                sourceType = SponsorFormSourceType.values()[sourceTypeOrdinal];
            } else {
                // Use SPONSOR by default
                sourceType = SponsorFormSourceType.SPONSOR;

            }
            // Null when the caller used an overload that sends no parcelled sponsor.
            sponsor = (SponsorWithMedias) intent.getParcelableExtra(SPONSOR_EXTRA_KEY);
        }else{
            // if it's a deeplink we need to get the partner id from the deeplink url
            String id = IntentUtils.getIdFromDeeplinkUri(intent.getData(), getString(R.string.app_deeplink_sponsorinfos_path_segment));
            // Only the id is known here; sponsor stays null and sourceType keeps its null default,
            // so the fragment is handed just the id.
            sponsorId = id;
            toolbarTitle = null;
        }
    }

    private void setupToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // The built-in title is hidden because the text is shown in the layout's own TextView
        // below.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The up arrow finishes this activity rather than navigating to a declared parent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView toolbarTitleTextView = (TextView) toolbar.findViewById(R.id.activity_toolbar_title_textview);
        // toolbarTitle can be null here, for example on a deeplink or the id-only overload, which
        // leaves the text empty until setupToolbar(String, boolean) is called.
        toolbarTitleTextView.setText(toolbarTitle);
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
