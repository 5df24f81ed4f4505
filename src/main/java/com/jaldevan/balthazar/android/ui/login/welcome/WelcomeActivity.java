/*
 * Shows the welcome carousel: a swipeable pager of description pages with a dot indicator, a fade
 * between pages, and buttons leading to sign-up or sign-in. Button taps go to a WelcomePresenter,
 * which sends analytics and calls back launchSignupScreen or launchSigninScreen. The page
 * callbacks tell the adapter which page is visible only once scrolling has settled, using the
 * waitForIdle and pagerState fields. The static start method decides whether this screen or the
 * video variant opens.
 */
package com.jaldevan.balthazar.android.ui.login.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.login.LoginActivity;

import me.relex.circleindicator.CircleIndicator;

public class WelcomeActivity extends BaseMvpActivity<WelcomeMvp.IPresenter> implements WelcomeMvp.IView, ViewPager.OnPageChangeListener {

    @BindView(R.id.welcome_description_viewpager)
    ViewPager descriptionViewPager;
    @BindView(R.id.welcome_indicator)
    CircleIndicator viewPagerIndicator;
    private WelcomeViewPagerAdapter adapter;

    /**
     * Set when a page is selected while the pager is still moving, so the visible-page notice is
     * held back until the pager goes idle.
     */
    private boolean waitForIdle;
    /**
     * Last state passed to onPageScrollStateChanged; it starts at 0, which is
     * ViewPager.SCROLL_STATE_IDLE.
     */
    private int pagerState;

    /**
     * Opens the video welcome screen unless isVideoDisplayedForThisApp returns false, in which
     * case this activity opens instead; the flags clear the existing task so Back does not return
     * to the earlier screens.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, WelcomeVideoActivity.class);
        if(!WelcomeVideoActivity.isVideoDisplayedForThisApp(context)) starter = new Intent(context, WelcomeActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected boolean isConnectedActivity() {
        return false;
    }

    @Override
    protected WelcomeMvp.IPresenter createPresenter() {
        return new WelcomePresenter(DatasourceFactory.analyticsManager(getApplicationContext()));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_welcome);
        // Binding must follow setContentView, because the bound views exist only once the layout
        // is inflated.
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.appConfigMainDarkColor));
        }

        setUpViewPager();
    }

    private void setUpViewPager() {

        adapter = new WelcomeViewPagerAdapter(this);
        descriptionViewPager.setAdapter(adapter);
        viewPagerIndicator.setViewPager(descriptionViewPager);
        descriptionViewPager.addOnPageChangeListener(this);
        // Posted so the first page is reported visible after the pager has laid out; the initial
        // page gets no onPageSelected call here.
        descriptionViewPager.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyItemVisible(0);
            }
        });
        // Passing false keeps the normal page drawing order; AlphaTransformer fades each page by
        // its offset.
        descriptionViewPager.setPageTransformer(false, new AlphaTransformer());
    }

    @OnClick(R.id.welcome_sign_up_button)
    public void onSignUpButtonClicked() {
        presenter.onSignupButtonClicked();
    }

    @OnClick(R.id.welcome_sign_in_button)
    public void onSignInButtonClicked() {
        presenter.onSigninButtonClicked();
    }

    @Override
    public void launchSignupScreen() {
        startActivity(LoginActivity.getSignupStartingIntent(getApplicationContext()));
    }

    @Override
    public void launchSigninScreen() {
        startActivity(LoginActivity.getSigninStartingIntent(getApplicationContext()));
    }

    /**
     *  Implements ViewPager.OnPageChangeListener
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Example: after a swipe from page 0 to 1, the selection arrives while the pager is still
        // settling, so only waitForIdle is set and page 1 is notified when IDLE comes; a selection
        // that arrives while idle is notified at once.
        if (pagerState != ViewPager.SCROLL_STATE_IDLE) {
            waitForIdle = true;
        }
        else {
            waitForIdle = false;
            adapter.notifyItemVisible(position);
        }
        // Analytics are reported on every selection, whether or not the adapter notice is
        // deferred.
        presenter.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        pagerState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE && waitForIdle) {
            waitForIdle = false;
            // Reads the pager's current item because the selected position is not stored.
            adapter.notifyItemVisible(descriptionViewPager.getCurrentItem());
        }
    }

    /**
     *  Custom ViewPager transformer for the cards = fading into idle position
     */
    private class AlphaTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View page, float position) {

            // position is the page's offset from centre in page widths: at 0.5 the alpha is 0.5,
            // and at -1, 1 or beyond the page is fully transparent.
            if (position <= -1.0F || position >= 1.0F) {
                page.setAlpha(0.0F);
            }
            else if (position == 0.0F) {
                page.setAlpha(1.0F);
            }
            else {
                page.setAlpha(1.0F - Math.abs(position));
            }
        }
    }

}
