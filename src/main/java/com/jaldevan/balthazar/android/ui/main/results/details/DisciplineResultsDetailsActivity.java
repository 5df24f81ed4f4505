/*
 * Hosts the discipline results detail screen, showing one discipline's progression. The
 * progression arrives as a Parcelable intent extra; readExtras stores it, setupToolbar uses it for
 * the title, and it is then passed to DisciplineResultsDetailsFragment. The fragment is added only
 * on first creation, and the toolbar's back arrow closes the activity.
 */
package com.jaldevan.balthazar.android.ui.main.results.details;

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
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryWithIconContentProgression;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.jaldevan.balthazar.android.ui.main.IToolbarActivity;

public class DisciplineResultsDetailsActivity extends BaseMvpActivity implements IToolbarActivity {

    static final String EXTRA_DISCIPLINE_PROGRESSION = "EXTRA_DISCIPLINE_PROGRESSION";
    private CategoryWithIconContentProgression disciciplineProgression;

    /**
     * Callers should start the activity through this intent so that the progression extra is
     * present.
     */
    public static Intent getStartingIntent(@NonNull Context context, @NonNull CategoryWithIconContentProgression disciciplineProgression) {
        Intent intent = new Intent(context, DisciplineResultsDetailsActivity.class);
        intent.putExtra(EXTRA_DISCIPLINE_PROGRESSION, disciciplineProgression);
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

        // readExtras must run before setupToolbar, which dereferences the progression to set the
        // title. The intent therefore has to carry the extra.
        readExtras();

        this.setupToolbar();

        // After a recreation the fragment manager restores the existing fragment, so adding one
        // again here would replace it and lose its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,
                    DisciplineResultsDetailsFragment.newInstance(disciciplineProgression))
                    .commit();
        }
    }

    /* #####################################################
        Utils
       ##################################################### */
    private void readExtras() {
        Intent intent = getIntent();

        if (intent.hasExtra(EXTRA_DISCIPLINE_PROGRESSION)) {
            disciciplineProgression = intent.getParcelableExtra(EXTRA_DISCIPLINE_PROGRESSION);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        // The built-in title is hidden; the custom title TextView in the toolbar shows it instead.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation arrow simply finishes this activity, returning to whatever
                // started it.
                finish();
            }
        });

        TextView toolbarTitleTextView = (TextView) toolbar.findViewById(R.id.activity_toolbar_title);

        // The title is set only when both nested category levels exist; otherwise the TextView
        // keeps its layout text.
        if (disciciplineProgression.category() != null && disciciplineProgression.category().category() != null) {
            toolbarTitleTextView.setText(disciciplineProgression.category().category().title());
        }

        // Right padding matches the navigation icon width
        toolbarTitleTextView.setPadding(
                toolbarTitleTextView.getPaddingLeft(),
                toolbarTitleTextView.getPaddingTop(),
                getResources().getDimensionPixelSize(R.dimen.toolbar_navigation_icon),
                toolbarTitleTextView.getPaddingBottom()
        );
    }

    /**
     * This overload from IToolbarActivity does nothing; the toolbar is configured only by the
     * private no-argument version.
     */
    @Override
    public void setupToolbar(String toolbarTitle, boolean displayUpArrow) {

    }

    @Override
    protected Mvp.IPresenter createPresenter() {
        // The activity has no presenter of its own; the hosted fragment creates its own.
        return null;
    }
}
