/*
 * Shows the first welcome page, titled from a string resource, where a tablet image and then a
 * phone image drop into place while fading in. The base constructor calls initLayout and then,
 * outside the layout editor, initView. onPageVisible from the pager adapter starts or cancels the
 * base animator, which drives onAnimatePage with a phase from 0 to 1.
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
 * First welcome page to display the free content
 *
 */
public class WelcomePage01View extends BaseWelcomePageView {

    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.description)
    TextView descriptionView;
    @BindView(R.id.welcome_center_container)
    View centerContainer;
    @BindView(R.id.center_circle)
    View centerCircle;
    @BindView(R.id.tablet_image)
    View tabletImage;
    @BindView(R.id.phone_image)
    View phoneImage;

    /**
     * constructor
     *
     * @param context The current context
     */
    public WelcomePage01View(@NonNull Context context) {
        super(context);
    }

    /**
     * constructor
     *
     * @param context The current context
     * @param attrs The XML attributes
     */
    public WelcomePage01View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * constructor
     *
     * @param context The current context
     * @param attrs The XML attributes
     * @param defStyleAttr The default styles
     */
    public WelcomePage01View(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initLayout(Context context) {
        // Inflating with attach set to true makes the layout's views children of this page, where
        // ButterKnife.bind(this) in initView finds them.
        LayoutInflater.from(context).inflate(R.layout.view_welcome_page01, this, true);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        ButterKnife.bind(this);
        // String.format with no arguments resolves format escapes such as %% in the resource text.
        titleView.setText(String.format(context.getString(R.string.welcomeScreen_free_content_title_text)));

        // No animator exists yet during construction, so this call only hides both images until
        // the page is shown.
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
        tabletImage.setAlpha(0f);
        phoneImage.setAlpha(0f);

        super.animatePageOn();
    }

    @Override
    protected void animatePageOff() {
        super.animatePageOff();

        tabletImage.setAlpha(0f);
        phoneImage.setAlpha(0f);
    }

    @Override
    protected long getAnimationDuration() {
        return 1200;
    }

    @Override
    protected void onAnimatePage(float currentPhase) {
        // Over 1200 ms, the tablet moves during phase 0 to 0.4 (0 to 480 ms) and the phone during
        // 0.4 to 0.8 (480 to 960 ms). At currentPhase 0.6, the tablet sub-phase is 1 and the
        // phone's is (0.6 - 0.4) / 0.4 = 0.5.
        float phase = getSubPhase(currentPhase, 0f, 0.4f);
        // getHeight() is an int, so height / 2 truncates: a 301-pixel image starts 150 pixels up,
        // sits 75 up at sub-phase 0.5 and ends at 0.
        tabletImage.setTranslationY(-(tabletImage.getHeight() / 2 * (1f - phase)));
        tabletImage.setAlpha(phase);

        phase = getSubPhase(currentPhase, 0.4f, 0.4f);
        phoneImage.setTranslationY(-(phoneImage.getHeight() / 2 * (1f - phase)));
        phoneImage.setAlpha(phase);
    }
}
