/*
 * Shows one content screen whose kind comes from a ContentType, read from an intent extra or else
 * resolved from a deep-link URI. onCreate binds views, runs readExtras and then sets up the
 * toolbar. readExtras asks the content datasource for the first category of that type, and the
 * callback, which holds the activity weakly, passes the result to
 * displayLocalNotificationFragment. That method picks a fragment for the type and places it in the
 * container, or opens the main screen and finishes. Back and toolbar navigation pop the fragment
 * back stack first, and the upNavigation flag decides whether leaving also relaunches the main
 * screen.
 */
package com.jaldevan.balthazar.android.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.ContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.ui.core.SharingType;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineList.CourseDisciplineListFragment;
import com.jaldevan.balthazar.android.ui.main.events.list.EventsListFragment;
import com.jaldevan.balthazar.android.ui.main.jobs.list.JobListFragment;
import com.jaldevan.balthazar.android.ui.main.partners.list.PartnersListFragment;
import com.jaldevan.balthazar.android.ui.main.training.TrainingFragment;
import com.jaldevan.balthazar.android.ui.main.training.TrainingType;
import com.jaldevan.balthazar.android.ui.main.training.testing.disciplineList.TrainingTestingDisciplineListFragment;
import com.jaldevan.balthazar.android.ui.profile.UserProfileFragment;
import com.jaldevan.balthazar.android.utils.IntentUtils;

import java.lang.ref.WeakReference;

public class LocalNotificationActivity extends BaseMvpActivity implements IMainActivity {

    private static final String EXTRA_CONTENT_TYPE = "extra_content_type";

    @BindView(R.id.notifscreen_tablayout) TabLayout screenTabLayout;

    private ContentType contentType;
    private boolean upNavigation;

    /**
     * The type travels as its API string. When contentType is null no extra is written, so
     * readExtras falls back to the intent data, which this method never sets, and no category is
     * requested.
     */
    public static void start(Context context, @Nullable ContentType contentType) {
        Intent starter = new Intent(context, LocalNotificationActivity.class);
        if (contentType != null) {
            starter.putExtra(EXTRA_CONTENT_TYPE, contentType.apiValue());
        }
        context.startActivity(starter);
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
        setContentView(R.layout.activity_local_notification);
        ButterKnife.bind(this);

        readExtras();
        setupToolbar();
    }

    private void readExtras() {
        Intent intent = getIntent();
        String extraContentType = intent.getStringExtra(EXTRA_CONTENT_TYPE);
        contentType = ContentType.fromApiValue(extraContentType);
        // UNKNOWN counts as "no type". Only a known type from the extra sets upNavigation, so a
        // screen reached by deep link opens the main screen when the user leaves it.
        if (contentType == ContentType.UNKNOWN) {
            contentType = null;
        } else {
            upNavigation = true;
        }

        Uri data = intent.getData();
        // The URI is used only when the extra gave no usable type, so the extra takes precedence
        // over the deep link.
        if (contentType == null && data != null) {
            contentType = IntentUtils.getContentTypeFromDeeplinkUri(this, data);
        }

        // With no type from either source, no request is made and the container keeps whatever the
        // layout holds.
        if (contentType != null) {
            Context applicationContext = getApplicationContext();
            ContentDatasource contentDatasource = (ContentDatasource) DatasourceFactory.contentDatasource(applicationContext);
            // The activity is passed through a weak-reference callback, so a slow lookup does not
            // keep a finished activity alive.
            contentDatasource.getFirstCategoryForContentType(contentType, new LocalNotificationActivity.FirstCategoryWithContentTypeCallback(this));
        }
    }

    /**
     * A null category ends the screen: the main screen is launched and this activity finishes. A
     * category with a null title keeps the current toolbar title.
     */
    public void displayLocalNotificationFragment(Category category) {
        if (category != null) {
            String title = category.title();
            if (title != null) {
                setToolbarTitle(title);
            }

            Fragment fragment = null;
            // contentType is non-null here when the call comes from readExtras' request, which is
            // made only for a non-null type. Any type not listed leaves fragment null and takes
            // the fallback below.
            switch (contentType) {
                case COURSE_AND_QUIZ:
                    fragment =  CourseDisciplineListFragment.newInstance(category);
                    break;
                case TRAINING:
                    fragment = TrainingFragment.newInstance(category);
                    break;
                case EXAM:
                    fragment =  TrainingTestingDisciplineListFragment.newInstance(category, TrainingType.EXAM);
                    break;
                case TESTING:
                    fragment =  TrainingTestingDisciplineListFragment.newInstance(category, TrainingType.TESTING);
                    break;
                case JOB_LIST:
                    fragment =  JobListFragment.newInstance(category);
                    break;
                case PARTNERS:
                    fragment =  PartnersListFragment.newInstance(category);
                    break;
                case AGENDA:
                    fragment =  EventsListFragment.newInstance();
                    break;
                case PROFILE:
                    fragment =  UserProfileFragment.newInstance();
                    break;
            }

            if (fragment != null) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The fragment is added without a back stack entry, so the first back press with
                // nothing else stacked leaves the activity.
                fragmentTransaction.replace(R.id.activity_fragment_container, fragment);
                fragmentTransaction.commit();
            }
            else {
                launchMainScreenAsNewNavigation();
                finish();
            }
        }
        else {
            launchMainScreenAsNewNavigation();
            finish();
        }
    }

    @Override
    public void retrySynchronization() {
        // Not used
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar)findViewById(R.id.activity_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
    }

    /**
     * For example, after replaceContentFragment(f, true) the first back pops f. The next back
     * finds an empty stack and finishes, launching the main screen first only when upNavigation is
     * false.
     */
    private void handleBack() {
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            if (!upNavigation) {
                launchMainScreenAsNewNavigation();
            }
            finish();
        }
    }

    /**
     * The title goes into a custom TextView inside the toolbar, because the action bar's own title
     * is hidden in setupToolbar().
     */
    private void setToolbarTitle(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_toolbar);
        TextView textView = (TextView) toolbar.findViewById(R.id.activity_toolbar_title_textview);
        textView.setText(title);
    }

    private void setDisplayUpArrow(boolean displayUpArrow) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(displayUpArrow);
        }
    }

    /**
     * When resetBackStack is set, every stacked entry is popped before the new fragment replaces
     * the container content. With addToBackStack set, the entry is tagged with the fragment's
     * simple class name.
     */
    private void internalReplaceContentFragment(AbstractMainFragment fragment, boolean addToBackStack, boolean resetBackStack) {
        if (resetBackStack) {
            resetFragmentBackStack();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.activity_fragment_container, fragment);

        if (addToBackStack) {
            fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        }

        fragmentTransaction.commit();
    }

    @NonNull
    private FragmentManager resetFragmentBackStack() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. The pop is asynchronous and
        // runs before the transaction committed afterwards.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        return fragmentManager;
    }

    /**
     * A null pager hides the tab strip; otherwise the tabs are shown and driven by the pager's
     * pages.
     */
    private void setupTabLayout(final ViewPager viewPager) {
        if (viewPager == null) {
            screenTabLayout.setVisibility(View.GONE);
        }
        else {
            screenTabLayout.setVisibility(View.VISIBLE);
            screenTabLayout.setupWithViewPager(viewPager);
        }
    }

    @Override
    public void setupToolbar(String toolbarTitle, boolean displayUpArrow, @Nullable ViewPager tabLayoutViewPager) {
        setToolbarTitle(toolbarTitle);
        setDisplayUpArrow(true);
        setupTabLayout(tabLayoutViewPager);
    }

    @Override
    public void replaceContentFragment(AbstractMainFragment fragment, boolean addToBackStack) {
        // External callers cannot clear the back stack; this always passes false for
        // resetBackStack.
        internalReplaceContentFragment(fragment, addToBackStack, false);
    }

    @Override
    public void onLogoutButtonClicked() {

    }

    @Override
    public void displayShareApplicationDialog() {
        // The shared text is the application's display label taken from the package manager, with
        // the APPLICATION sharing type and no second argument.
        CharSequence applicationName = getPackageManager().getApplicationLabel(getApplicationInfo());
        displayShareDialog(SharingType.APPLICATION, null, applicationName.toString());
    }

    @Override
    public void setupSearchIcon(boolean allowed) {

    }

    @Override
    public void setupMoreMenuIcon(boolean allowed) {

    }

    /**
     * Static, so the callback holds no implicit reference to the activity; only the weak reference
     * links them.
     */
    public static class FirstCategoryWithContentTypeCallback implements ContentCallback<Category> {

        private final WeakReference<LocalNotificationActivity> activityWeak;

        public FirstCategoryWithContentTypeCallback(LocalNotificationActivity activity) {
            activityWeak = new WeakReference<>(activity);
        }

        @Override
        public void onContentRetrieved(Category category) {
            // If the activity has been garbage-collected before the category arrives, the result
            // is dropped silently.
            LocalNotificationActivity activity = activityWeak.get();
            if (activity != null) {
                activity.displayLocalNotificationFragment(category);
            }
        }
    }
}
