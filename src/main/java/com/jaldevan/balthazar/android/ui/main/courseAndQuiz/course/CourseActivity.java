/*
 * Hosts a course screen made of a toolbar title, a tab strip tied to a pager of course pages, and
 * an empty-state view, all driven by a CoursePresenter through the CourseMvp.IView callbacks.
 * onCreate reads a category or course id from extras or a deep link, builds the pager, then asks
 * the presenter to load either the parent category of that course or the category itself. The
 * presenter answers by setting the title, filling the pager or showing the empty view, and
 * changing menu state. The menu is rebuilt from the presenter's podcast and favorite flags each
 * time it is invalidated. Page changes report the selected post back to the presenter and stop
 * speech playback.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appsflyer.AppsFlyerLib;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentChildType;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.tts.TextToSpeechHelper;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;
import com.jaldevan.balthazar.android.utils.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseActivity extends BaseMvpActivity<CourseMvp.IPresenter> implements CourseMvp.IView, ViewPager.OnPageChangeListener {

    /**
     * Both getCourseStartingIntent variants write this key, and readExtras reads it.
     */
    private static final String CATEGORY_ID_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course.CourseActivity.categoryId";
    /**
     * Written only by startWithCourseId; when it is present, onCreate loads the parent category of
     * that course instead of a category.
     */
    private static final String COURSE_ID_EXTRA_KEY = "course_id_extra_key";

    @BindView(R.id.course_toolbar_title_textview) TextView screenToolbarTextView;
    @BindView(R.id.course_tablayout) TabLayout courseTabLayout;
    @BindView(R.id.course_main_content_viewpager) ViewPager courseViewPager;
    @BindView(R.id.course_empty_errorview) ErrorView emptyErrorView;

    private CoursePagerAdapter viewPagerAdapter;
    /**
     * Set by displayShareButton and hideShareButton and read only in onPrepareOptionsMenu; it is
     * false until the presenter reports a loaded category.
     */
    private boolean shouldDisplayShareButton;
    private TextToSpeechHelper ttsHelper;
    /**
     * A deep link in readExtras can replace this value, and so can the parent category's id once
     * the course list arrives.
     */
    private String categoryId;
    /**
     * A non-null value means the screen opens on that course: onCreate loads its parent, and
     * fillViewPagerWithCourseList selects its tab.
     */
    private String courseId;

    /**
     * With a null category no extra is written, so readExtras gets null here unless a deep link
     * supplies an id, and that null is passed to loadCategory.
     */
    public static Intent getCourseStartingIntent(Context context, Category parentCategory) {
        Intent starter = new Intent(context, CourseActivity.class);
        if(parentCategory != null) {
            starter.putExtra(CATEGORY_ID_EXTRA_KEY, parentCategory.id());
        }
        return starter;
    }

    public static Intent getCourseStartingIntent(Context context, String categoryId) {
        Intent starter = new Intent(context, CourseActivity.class);
        starter.putExtra(CATEGORY_ID_EXTRA_KEY, categoryId);
        return starter;
    }

    /**
     * Starts the activity itself rather than returning an intent; no category extra is set, so
     * loading goes through the course's parent.
     */
    public static void startWithCourseId(Context context, String courseId){
        Intent starter = new Intent(context, CourseActivity.class);
        starter.putExtra(COURSE_ID_EXTRA_KEY, courseId);
        context.startActivity(starter);
    }

    @Override
    protected CourseMvp.IPresenter createPresenter() {
        Context context = getApplicationContext();
        return new CoursePresenter(
                DatasourceFactory.contentDatasource(context),
                DatasourceFactory.loginDatasource(context),
                DatasourceFactory.analyticsManager(context),
                DatasourceFactory.counterManager(context));
    }

    @Override
    protected boolean isConnectedActivity() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first because the load chosen at the end of onCreate depends on them.
        readExtras();

        setContentView(R.layout.activity_course);
        // Binding has to follow setContentView so the four bound fields find their views, which
        // the setup steps below use.
        ButterKnife.bind(this);
        AppsFlyerLib.getInstance().sendDeepLinkData(this);
        setupToolbar();

        this.ttsHelper = TextToSpeechHelper.getInstance(this);

        // The tabs follow whatever adapter the pager holds, and that adapter is attached on the
        // next lines.
        courseTabLayout.setupWithViewPager(courseViewPager);
        viewPagerAdapter = new CoursePagerAdapter(getSupportFragmentManager(), getApplicationContext());
        courseViewPager.setAdapter(viewPagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so nearby course pages
        // are not rebuilt when swiping.
        courseViewPager.setOffscreenPageLimit(3);
        courseViewPager.addOnPageChangeListener(this);

        // A course id wins over a category id: when both are set, only the course's parent is
        // loaded.
        if (courseId != null) {
            presenter.loadParentCategory(courseId, ContentChildType.POST);
        } else {
            presenter.loadCategory(categoryId);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_course, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs after each supportInvalidateOptionsMenu and recomputes every item's visibility from
        // current state, so changing a flag and invalidating the menu is enough to update it.
        MenuItem shareCourseMenuItem = menu.findItem(R.id.common_share_action);
        if (shareCourseMenuItem != null) {
            shareCourseMenuItem.setVisible(shouldDisplayShareButton);
        }

        MenuItem addPodcastMenuItem = menu.findItem(R.id.common_add_podcast);
        if (addPodcastMenuItem != null) {
            // Add is shown only when the content can be podcasted, is not podcasted yet, and the
            // text-to-speech resource flag is on; remove skips the flag check, so an existing
            // podcast can still be removed.
            addPodcastMenuItem.setVisible((presenter != null && presenter.canBePodcasted()
                    && !presenter.isPodcasted()
                    && getResources().getBoolean(R.bool.isTextToSpeechEnabled)));
        }

        MenuItem removePodcastMenuItem = menu.findItem(R.id.common_remove_podcast);
        if (removePodcastMenuItem != null) {
            removePodcastMenuItem.setVisible((presenter != null && presenter.canBePodcasted()
                    && presenter.isPodcasted()));
        }

        MenuItem addFavoriteMenuItem = menu.findItem(R.id.common_add_favorite);
        if (addFavoriteMenuItem != null) {
            // Once a presenter exists, exactly one of the two favorite items is visible.
            addFavoriteMenuItem.setVisible(presenter != null && !presenter.isFavorite());
        }

        MenuItem removeFavoriteMenuItem = menu.findItem(R.id.common_remove_favorite);
        if (removeFavoriteMenuItem != null) {
            removeFavoriteMenuItem.setVisible(presenter != null && presenter.isFavorite());
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.common_share_action:
                presenter.onShareButtonClicked();
                return true;

            case R.id.common_report_content:
                presenter.onReportContentClicked();
                return true;

            // Add and remove share one handler; the presenter toggles based on its own flag, not
            // on which item was tapped.
            case R.id.common_add_podcast:
            case R.id.common_remove_podcast:
                presenter.onPodcastButtonClicked();
                return true;

            case R.id.common_add_favorite:
            case R.id.common_remove_favorite:
                presenter.onFavoriteButtonClicked();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A deep link overrides the extras: categoryId is overwritten, possibly with null, and
     * courseId is read from the link only when the link yields no category id, otherwise the
     * extra's courseId is kept.
     */
    private void readExtras() {
        Intent intent = getIntent();
        categoryId = intent.getStringExtra(CATEGORY_ID_EXTRA_KEY);
        courseId = intent.getStringExtra(COURSE_ID_EXTRA_KEY);
        if(intent.getData() != null){
            Uri data = intent.getData();
            categoryId = IntentUtils.getCategoryIdFromDeeplinkUri(getApplicationContext(), data);
            if(categoryId == null){
                courseId = IntentUtils.getCourseIdFromDeeplinkUri(getApplicationContext(), data);
            }
        }
    }

    private void setupToolbar() {
        Toolbar courseToolbar = (Toolbar) findViewById(R.id.course_toolbar);
        setSupportActionBar(courseToolbar);
        ActionBar actionBar = getSupportActionBar();
        // The title is shown in the separately bound text view, so the toolbar's own title is
        // turned off.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        courseToolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        // The close button goes to the presenter, which may show a rating dialog instead of
        // finishing.
        courseToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCloseToolbarButtonClicked();
            }
        });
    }

    @Override
    public void setToolbarTitle(String titleText) {
        screenToolbarTextView.setText(titleText);
    }

    @Override
    public void fillViewPagerWithCourseList(Category parentCategory, List<Post> courseList) {
        // Records the parent's id, which is null when the screen was opened with only a course id.
        if(parentCategory != null){
            this.categoryId = parentCategory.id();
        }
        courseTabLayout.setVisibility(View.VISIBLE);
        courseViewPager.setVisibility(View.VISIBLE);

        // A null list is treated as empty: the adapter gets an empty list and no page is selected.
        if(courseList == null) {
            courseList = new ArrayList<>();
        }
        viewPagerAdapter.setCourseList(parentCategory, courseList);

        if(courseList.size() > 0){
            // For example, a courseId matching the post at index 2 selects tab 2; a missing
            // courseId or no match selects tab 0.
            int currentItem = 0;
            if(courseId != null){
                for(int i=0; i<courseList.size(); i++){
                    if(TextUtils.equals(courseId, courseList.get(i).id())){
                        currentItem = i;
                        break;
                    }
                }
            }
            courseViewPager.setCurrentItem(currentItem);
            // Called directly so the selected post reaches the presenter and speech stops even
            // when the pager reports no change, as when item 0 is already current.
            onPageSelected(currentItem);
        }
    }

    @Override
    public void hideContentView() {
        courseTabLayout.setVisibility(View.GONE);
        courseViewPager.setVisibility(View.GONE);
    }

    @Override
    public void displayEmptyView() {
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.setErrorIcon(R.drawable.img_infoview);
        emptyErrorView.setErrorTitle(getString(R.string.courseAndQuiz_courseScreen_noContentError_title));
        emptyErrorView.setErrorText(getString(R.string.courseAndQuiz_courseScreen_noContentError_detailText));
        emptyErrorView.setErrorButtonListener(null);
    }

    @Override
    public void hideEmptyView() {
        emptyErrorView.setVisibility(View.GONE);
    }

    @Override
    public void displayShareButton() {
        // The flag is read only in onPrepareOptionsMenu, so the menu is invalidated for the change
        // to take effect.
        this.shouldDisplayShareButton = true;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void hideShareButton() {
        this.shouldDisplayShareButton = false;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void finishScreen() {
        finish();
    }

    @Override
    public void refreshOptionMenu(){
        supportInvalidateOptionsMenu();
    }

    @Override
    public void openEmailToReportContent(String discipleTitle, String categoryTitle, String courseTitle, String userInfos){
        Intent reportContentIntent =
                IntentUtils.createReportContentEmailIntent(this, getString(R.string.errorReporting_email_course_text, courseTitle, categoryTitle, discipleTitle), userInfos);
        startActivity(reportContentIntent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Looks up the post at the pager's current item and hands it to the presenter, which needs
        // it for content reports; it then tells the adapter which page is visible and stops any
        // speech from the previous page.
        Post currentCourse = viewPagerAdapter.getCourseAtPosition(courseViewPager.getCurrentItem());
        presenter.setCurrentPostSelected(currentCourse);
        viewPagerAdapter.notifyItemVisible(position);
        ttsHelper.stop();
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Gives a course web view the first chance to handle back; the activity closes only when
        // no such view is found or its onBackPressed returns false.
        View maybeAWebView = findViewById(R.id.single_course_content_webview);
        if(maybeAWebView != null && maybeAWebView instanceof BalthazarWebView){
            if(!((BalthazarWebView) maybeAWebView).onBackPressed()){
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
