/*
 * Swipeable pager of partner detail pages for one domain. start packs the domain display name, the
 * start index and the sponsor ids into the intent. onCreate binds the views, reads those extras,
 * builds the toolbar and then installs an adapter. The adapter creates one PartnersDetailsFragment
 * per id. The activity supplies no presenter of its own.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appsflyer.AppsFlyerLib;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormSourceType;
import com.jaldevan.balthazar.android.core.model.sponsors.Domain;
import com.jaldevan.balthazar.android.core.model.sponsors.Sponsor;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.jaldevan.balthazar.android.ui.main.IToolbarActivity;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class PartnersDetailsPagerActivity extends BaseMvpActivity implements IToolbarActivity {

    private static final String EXTRA_SPONSOR_IDS = "EXTRA_SPONSOR_IDS";
    private static final String EXTRA_DOMAIN_NAME = "EXTRA_DOMAIN_NAME";
    private static final String EXTRA_START_POSITION = "EXTRA_START_POSITION ";

    private SponsorsPagerAdapter adapter;
    private List<String> sponsorIds;
    private String toolbarTitle;
    /**
     * Stays 0 when the intent carries no sponsor ids.
     */
    private int initialPositon;

    @BindView(R.id.viewPager)
    ViewPager viewpager;

    @BindView(R.id.pager_indicator)
    CircleIndicator viewPagerIndicator;

    /**
     * Only the ids are passed, in list order, so currentPosition indexes the same list; for three
     * sponsors and position 2, the pager opens on the third page.
     */
    public static void start(@NonNull Context context, @NonNull Domain domain, @NonNull List<Sponsor> sponsorList, int currentPosition) {
        Intent starter = new Intent(context, PartnersDetailsPagerActivity.class);
        starter.putExtra(EXTRA_DOMAIN_NAME, domain.getDisplayName());
        starter.putExtra(EXTRA_START_POSITION, currentPosition);
        ArrayList<String> ids = new ArrayList<>(sponsorList.size());
        for (Sponsor sponsor : sponsorList) {
            ids.add(sponsor.id());
        }
        starter.putStringArrayListExtra(EXTRA_SPONSOR_IDS, ids);
        context.startActivity(starter);
    }

    @Override
    protected boolean isConnectedActivity() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_partners_pager);
        // Must run before setSponsorsList, which uses the viewpager and indicator fields this
        // assigns.
        ButterKnife.bind(this);

        // Runs before setupToolbar because the toolbar title comes from the extras.
        readExtras();
        AppsFlyerLib.getInstance().sendDeepLinkData(this);

        setupToolbar();

        setSponsorsList();
    }

    private void readExtras() {
        Intent intent = getIntent();
        // Without the ids extra, sponsorIds stays null, so the toolbar title is null and no
        // adapter is installed.
        if (intent.hasExtra(EXTRA_SPONSOR_IDS)) {
            sponsorIds = intent.getStringArrayListExtra(EXTRA_SPONSOR_IDS);
            toolbarTitle = intent.getStringExtra(EXTRA_DOMAIN_NAME);
            initialPositon = intent.getIntExtra(EXTRA_START_POSITION, 0);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The built-in title is hidden because the custom TextView inside the toolbar shows it
        // instead.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow closes this activity rather than navigating to a parent.
                finish();
            }
        });

        TextView toolbarTitleView = (TextView) toolbar.findViewById(R.id.activity_toolbar_title_textview);
        toolbarTitleView.setText(toolbarTitle);
    }

    @Override
    protected Mvp.IPresenter createPresenter() {
        return null;
    }

    @Override
    public void setupToolbar(String toolbarTitle, boolean displayUpArrow) {
        this.toolbarTitle = toolbarTitle;
        ActionBar actionbar = this.getSupportActionBar();
        if(actionbar != null) {
            ((TextView)this.findViewById(R.id.activity_toolbar_title_textview)).setText(this.toolbarTitle);
            actionbar.setDisplayHomeAsUpEnabled(displayUpArrow);
        }
    }

    private void setSponsorsList() {
        if (sponsorIds != null) {
            viewpager.setAdapter(new SponsorsPagerAdapter(getSupportFragmentManager(), this, sponsorIds));
            // Selecting a page only works after the adapter is set, because the pager needs the
            // page count.
            viewpager.setCurrentItem(initialPositon);
            // Linked last so the indicator sees the adapter's page count and the current page.
            viewPagerIndicator.setViewPager(viewpager);
        }
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the fragment manager, so getItem is called
     * only for pages not yet created.
     */
    private static class SponsorsPagerAdapter extends FragmentPagerAdapter {

        private final List<String> sponsorIds;
        private Context context;

        SponsorsPagerAdapter(FragmentManager fm, Context context, List<String> sponsorIds) {
            super(fm);
            this.context = context;
            this.sponsorIds = sponsorIds;
        }

        @Override
        public int getCount() {
            return sponsorIds.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Every page opens its sponsor with source type SPONSOR.
            return PartnersDetailsFragment.newInstance(sponsorIds.get(position), SponsorFormSourceType.SPONSOR);
        }
    }
}
