/*
 * Shows one annals category as tabbed pages. It reads the category id and exam flag from the
 * launching intent, or a category id from a deep-link URI. It then inflates and binds the layout,
 * wires the toolbar, tabs and pager adapter, and asks the presenter to load the category. The
 * presenter then drives the screen through the IView methods: the title, the pager items, error
 * and content visibility, the share menu and closing. Page selections go back to the presenter by
 * index.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appsflyer.AppsFlyerLib;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.core.CurrentFragmentPagerAdapter;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.utils.IntentUtils;

import java.util.List;

public class TrainingAnnalsActivity extends BaseMvpActivity<TrainingAnnalsMvp.ITrainingAnnalsPresenter> implements TrainingAnnalsMvp.IView, CurrentFragmentPagerAdapter.OnPageChangeListener, ViewPager.OnPageChangeListener {

    /**
     * These keys are written by getTrainingAnnalsStartingIntent and read by readExtras; the
     * presence of the id key decides which launch path applies.
     */
    private static final String CATEGORY_ID_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.TrainingAnnalsActivity.categoryId";
    private static final String IS_EXAM_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.TrainingAnnalsActivity.isExam";

    @BindView(R.id.training_annals_title_textview)
    TextView toolbarTitleTextView;
    @BindView(R.id.training_annals_tablayout)
    TabLayout annalsTabLayout;
    @BindView(R.id.training_annals_main_content_viewpager)
    ViewPager contentViewPager;
    @BindView(R.id.training_annals_errorview)
    ErrorView errorView;

    private String categoryId;
    private boolean isExam;
    private TrainingAnnalsPagerAdapter pagerAdapter;

    /**
     * True by default, so the share menu shows until the presenter calls hideToolbarMenu.
     */
    private boolean displayToolbarMenu = true;

    /**
     * Only the category id and the exam flag go into the intent, so the activity loads the
     * category again itself.
     */
    public static Intent getTrainingAnnalsStartingIntent(Context context, Category annalsCategory, boolean isExam) {
        Intent intent = new Intent(context, TrainingAnnalsActivity.class);
        intent.putExtra(CATEGORY_ID_EXTRA_KEY, annalsCategory.id());
        intent.putExtra(IS_EXAM_EXTRA_KEY, isExam);
        return intent;
    }

    @Override
    protected boolean isConnectedActivity() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: isExam is needed for the window flag just below, and categoryId for the
        // load at the end of onCreate.
        readExtras();

        //Activate "keep screen on" flag for exams
        if(isExam){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        setContentView(R.layout.activity_training_annals);
        // The bound fields are null until this runs, so it must come after setContentView and
        // before setupToolbar, which uses annalsTabLayout.
        ButterKnife.bind(this);
        AppsFlyerLib.getInstance().sendDeepLinkData(this);

        setupToolbar();
        pagerAdapter = new TrainingAnnalsPagerAdapter(getSupportFragmentManager(), getApplicationContext(), isExam);
        contentViewPager.setAdapter(pagerAdapter);
        // Keeps two pages on each side alive. With three tabs, selecting page 0 keeps pages 1 and
        // 2 created, so switching tabs does not rebuild them.
        contentViewPager.setOffscreenPageLimit(2);
        // Two listeners are attached: the adapter's own callback, whose onPageChanged does
        // nothing, and the ViewPager's, whose onPageSelected forwards the index to the presenter.
        pagerAdapter.setOnPageChangeListener(this);
        contentViewPager.addOnPageChangeListener(this);

        // Comes last because the presenter may answer with fillViewPager, which needs the adapter
        // already in place.
        presenter.loadCategory(categoryId);
    }

    @Override
    protected TrainingAnnalsMvp.ITrainingAnnalsPresenter createPresenter() {
        Context context = getApplicationContext();
        return new TrainingAnnalsPresenter(DatasourceFactory.contentDatasource(context), DatasourceFactory.ratingDialogManager(context), DatasourceFactory.analyticsManager(context));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result;
        // When this returns false no menu is shown; invalidateOptionsMenu runs this again after
        // the flag changes.
        if (displayToolbarMenu) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_annals, menu);
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            // Only the share action is handled here; other items, such as navigation, go to the
            // superclass.
            case R.id.common_share_action:
                presenter.onShareButtonClicked();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    private void readExtras() {
        Intent intent = getIntent();
        // A normal launch carries the id extra. Otherwise the intent is treated as a deep link,
        // the id comes from its data URI and isExam is always false, so the screen is never kept
        // on for deep links.
        if (intent.hasExtra(CATEGORY_ID_EXTRA_KEY)) {
            categoryId = intent.getStringExtra(CATEGORY_ID_EXTRA_KEY);
            isExam = intent.getBooleanExtra(IS_EXAM_EXTRA_KEY, false);
        } else {
            categoryId = IntentUtils.getCategoryIdFromDeeplinkUri(getApplicationContext(), intent.getData());
            isExam = false;
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.training_annals_toolbar);
        setSupportActionBar(toolbar);

        // The built-in title is hidden because the title is shown in toolbarTitleTextView through
        // setToolbarTitle.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is left to the presenter, which can end the screen through finishScreen.
                presenter.onCloseToolbarButtonClicked();
            }
        });

        //Setup inner tablayout for viewpager item selection
        annalsTabLayout.setupWithViewPager(contentViewPager);
    }

    @Override
    public void setToolbarTitle(String title) {
        toolbarTitleTextView.setText(title);
    }

    @Override
    public void fillViewPager(List<TrainingAnnalsPagerItem> pagerItemList) {
        // Undoes hideContentView, so content hidden earlier shows again when new items arrive.
        annalsTabLayout.setVisibility(View.VISIBLE);
        contentViewPager.setVisibility(View.VISIBLE);

        pagerAdapter.setItemList(pagerItemList);

        //This isn't done by the pageradapter listener onPageSelected as it won't be called for the initially selected fragment
        if(pagerItemList != null && pagerItemList.size() > 0) {
            presenter.onPageSelected(0);
        }
    }

    @Override
    public void hideContentView() {
        annalsTabLayout.setVisibility(View.GONE);
        contentViewPager.setVisibility(View.GONE);
    }

    @Override
    public void displayErrorView() {
        errorView.setVisibility(View.VISIBLE);
        errorView.setErrorIcon(R.drawable.img_infoview);
        errorView.setErrorTitle(getString(R.string.training_annals_annalsContentScreen_noContentError_title));
        errorView.setErrorText(getString(R.string.training_annals_annalsContentScreen_noContentError_detailText));
        // No listener is set, so the error button is given no action.
        errorView.setErrorButtonListener(null);
    }

    @Override
    public void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void displayToolbarMenu() {
        displayToolbarMenu = true;
        // Rebuilding the menu makes onCreateOptionsMenu run with the new flag.
        invalidateOptionsMenu();
    }

    @Override
    public void hideToolbarMenu() {
        displayToolbarMenu = false;
        invalidateOptionsMenu();
    }

    @Override
    public void finishScreen() {
        finish();
    }

    @Override
    public void onPageChanged(int index, Fragment object) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // No need
    }

    @Override
    public void onPageSelected(int position) {
        // The presenter receives only the index, which matches the position in the list given to
        // fillViewPager.
        presenter.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // No need

    }
}
