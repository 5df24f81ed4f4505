/*
 * Hosts the training planning page as a single-fragment screen with a toolbar and an up arrow.
 * onCreate inflates the shared single-fragment layout, binds the toolbar, installs it as action
 * bar with its title hidden, and adds PlanningFragment on first creation only; the activity
 * declares no presenter.
 */
package com.jaldevan.balthazar.android.ui.main.selection.challenge.planning;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

/**
 * Hosts the training planning page; it ends with RESULT_OK once the planning is saved.
 */
public class PlanningActivity extends BaseMvpActivity<Mvp.IPresenter> {

    /**
     * Filled by ButterKnife.bind in onCreate and null before it.
     */
    @BindView(R.id.activity_toolbar) Toolbar toolbar;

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
        // Binding has to follow setContentView so the toolbar exists.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is hidden and no other title is set here.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, PlanningFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home and acts as back, consuming the event.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
