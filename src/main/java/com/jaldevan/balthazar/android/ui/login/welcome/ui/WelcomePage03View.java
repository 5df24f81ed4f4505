/*
 * Shows the third welcome page, where four indicator images fade in one after another while the
 * phone image and other bound views stay as laid out. The base constructor inflates the layout and
 * runs initView. onPageVisible from the pager adapter starts or cancels the animator, and
 * onAnimatePage maps its 0 to 1 phase onto the indicators' alpha.
 */
package com.jaldevan.balthazar.android.ui.login.welcome.ui;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;

/**
 *
 * Third welcome page
 *
 */
public class WelcomePage03View extends BaseWelcomePageView {

    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.description)
    TextView descriptionView;
    @BindView(R.id.welcome_center_container)
    View centerContainer;
    @BindView(R.id.center_circle)
    View centerCircle;
    @BindView(R.id.image_phone)
    View imagePhone;
    @BindView(R.id.image_indicator1)
    View indicator1;
    @BindView(R.id.image_indicator2)
    View indicator2;
    @BindView(R.id.image_indicator3)
    View indicator3;
    @BindView(R.id.image_indicator4)
    View indicator4;

    /**
     * constructor
     *
     * @param context The current context
     */
    public WelcomePage03View(@NonNull Context context) {
        super(context);
    }

    /**
     * constructor
     *
     * @param context The current context
     * @param attrs The XML attributes
     */
    public WelcomePage03View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * constructor
     *
     * @param context The current context
     * @param attrs The XML attributes
     * @param defStyleAttr The default styles
     */
    public WelcomePage03View(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_welcome_page03, this, true);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        ButterKnife.bind(this);

        // This is called during construction with no animator yet, so it only hides the indicators
        // until the page is shown.
        animatePageOff();
    }

    @Override
    public void onPageVisible(int position, boolean visible) {
        if (visible) {
            animatePageOn();
        } else {
            animatePageOff();
        }
    }

    @Override
    protected void animatePageOn() {
        // The indicators are hidden before the animator starts, so none shows before its own
        // sub-phase.
        indicator1.setAlpha(0f);
        indicator2.setAlpha(0f);
        indicator3.setAlpha(0f);
        indicator4.setAlpha(0f);

        super.animatePageOn();
    }

    @Override
    protected void animatePageOff() {
        // Cancelling first stops later frames from setting alpha again after the indicators are
        // hidden.
        super.animatePageOff();

        indicator1.setAlpha(0f);
        indicator2.setAlpha(0f);
        indicator3.setAlpha(0f);
        indicator4.setAlpha(0f);
    }

    @Override
    protected long getAnimationDuration() {
        return 1200;
    }

    @Override
    protected void onAnimatePage(float currentPhase) {
        // Over 1200 ms, the first three indicators each take 0.2 of the phase (240 ms), and
        // indicator4 takes 0.6 to 0.9 (720 to 1080 ms). At currentPhase 0.5, indicators 1 and 2
        // are at 1, indicator3 is at (0.5 - 0.4) / 0.2 = 0.5, and indicator4 is at 0.
        float phase = getSubPhase(currentPhase, 0f, 0.2f);
        indicator1.setAlpha(phase);

        phase = getSubPhase(currentPhase, 0.2f, 0.2f);
        indicator2.setAlpha(phase);

        phase = getSubPhase(currentPhase, 0.4f, 0.2f);
        indicator3.setAlpha(phase);

        phase = getSubPhase(currentPhase, 0.6f, 0.3f);
        indicator4.setAlpha(phase);
    }
}
