/*
 * Shows the second welcome page, which slides three images in from the right one after another
 * while fading them in. The base constructor inflates the layout and binds the views.
 * onPageVisible starts or cancels the base animator, and onAnimatePage turns the 0 to 1 phase into
 * offsets and alpha.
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
 * Second welcome page
 *
 */
public class WelcomePage02View extends BaseWelcomePageView {

    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.description)
    TextView descriptionView;
    @BindView(R.id.welcome_center_container)
    View centerContainer;
    @BindView(R.id.center_circle)
    View centerCircle;
    @BindView(R.id.image_center)
    View imageCenter;
    @BindView(R.id.image_top)
    View imageTop;
    @BindView(R.id.image_bottom)
    View imageBottom;

    /**
     * constructor
     *
     * @param context The current context
     */
    public WelcomePage02View(@NonNull Context context) {
        super(context);
    }

    /**
     * constructor
     *
     * @param context The current context
     * @param attrs The XML attributes
     */
    public WelcomePage02View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * constructor
     *
     * @param context The current context
     * @param attrs The XML attributes
     * @param defStyleAttr The default styles
     */
    public WelcomePage02View(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_welcome_page02, this, true);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        ButterKnife.bind(this);

        // No animator exists yet during construction, so this call only hides the three images.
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
        // Hiding all three before the animator starts keeps each image invisible until its own
        // sub-phase begins.
        imageTop.setAlpha(0f);
        imageCenter.setAlpha(0f);
        imageBottom.setAlpha(0f);

        super.animatePageOn();
    }

    @Override
    protected void animatePageOff() {
        // Cancelling leaves the translations where the animation stopped; only alpha is reset
        // here.
        super.animatePageOff();

        imageTop.setAlpha(0f);
        imageCenter.setAlpha(0f);
        imageBottom.setAlpha(0f);
    }

    @Override
    protected long getAnimationDuration() {
        return 1500;
    }

    @Override
    protected void onAnimatePage(float currentPhase) {
        // Over 1500 ms, the top image moves during phase 0 to 0.3 (0 to 450 ms), the center one
        // during 0.3 to 0.6, and the bottom one during 0.6 to 0.9 (900 to 1350 ms). At
        // currentPhase 0.45, top is 1, center is (0.45 - 0.3) / 0.3 = 0.5, and bottom is 0.
        float phase = getSubPhase(currentPhase, 0f, 0.3f);
        // The offset starts one full width to the right and shrinks to 0; a 200-pixel image at
        // sub-phase 0.5 sits 100 pixels right.
        imageTop.setTranslationX((imageTop.getWidth() * (1f - phase)));
        imageTop.setAlpha(phase);

        phase = getSubPhase(currentPhase, 0.3f, 0.3f);
        imageCenter.setTranslationX((imageCenter.getWidth() * (1f - phase)));
        imageCenter.setAlpha(phase);

        phase = getSubPhase(currentPhase, 0.6f, 0.3f);
        imageBottom.setTranslationX((imageBottom.getWidth() * (1f - phase)));
        imageBottom.setAlpha(phase);
    }
}
