/*
 * Hosts the stats page as a single-fragment screen with a custom toolbar title and an up arrow.
 * onCreate inflates the shared single-fragment layout, binds the toolbar views, installs the
 * toolbar as action bar with its own title hidden in favour of the bound TextView, and adds
 * StatsFragment on first creation only. The activity declares no presenter, and its up arrow acts
 * as back.
 */
package com.jaldevan.balthazar.android.ui.main.progression.stats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

/**
 * Hosts the stats page on its own, outside the progression tab.
 */
public class StatsActivity extends BaseMvpActivity<Mvp.IPresenter> {

    /**
     * Both fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.activity_toolbar) Toolbar toolbar;
    @BindView(R.id.activity_toolbar_title) TextView toolbarTitle;

    /**
     * Callers start the page through this intent; it carries no extras.
     */
    public static Intent getStartingIntent(Context context) {
        return new Intent(context, StatsActivity.class);
    }

    @Override
    protected boolean isConnectedActivity() {
        return true;
    }

    @Override
    protected Mvp.IPresenter createPresenter() {
        // Returns null, so this activity has no presenter of its own.
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        // Binding has to follow setContentView, because the toolbar views exist only once the
        // layout is inflated.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The built-in title is hidden so only the bound TextView shows a title, set just
            // below.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbarTitle.setText(R.string.progressionScreen_tab_stats_title);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, StatsFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is handled like the back button,
        // consuming the event; other items go to the superclass.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
