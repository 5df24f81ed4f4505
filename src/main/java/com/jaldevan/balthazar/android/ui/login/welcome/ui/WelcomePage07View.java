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
 * Seventh welcome page: inflates view_welcome_page07, binds a train, a car and a plane, and grows
 * them in one after another while the page is visible. onPageVisible either collapses the three to
 * scale 0 and alpha 0 and starts the entrance through the base class, or runs the base exit and
 * collapses them afterwards. onAnimatePage ties each icon's scale and alpha to one slice of the
 * phase.
 */
public class WelcomePage07View extends BaseWelcomePageView {

    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.description)
    TextView descriptionView;

    @BindView(R.id.welcome_center_container)
    View centerContainer;
    @BindView(R.id.center_circle)
    View centerCircle;

    @BindView(R.id.train)
    View train;
    @BindView(R.id.car)
    View car;
    @BindView(R.id.plane)
    View plane;

    public WelcomePage07View(@NonNull Context context) {
        super(context);
    }

    public WelcomePage07View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WelcomePage07View(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initLayout(Context context) {
        // Attaching to this view makes its children reachable by ButterKnife.bind(this).
        LayoutInflater.from(context).inflate(R.layout.view_welcome_page07, this, true);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        // Must come before animatePageOff(), which writes to train, car and plane.
        ButterKnife.bind(this);
        animatePageOff();
    }

    @Override
    public void onPageVisible(int visibleRealPosition, boolean visible) {
        // The entrance replays from the collapsed state on every show.
        if(visible) {
            animatePageOn();
        } else {
            animatePageOff();
        }
    }

    @Override
    protected void animatePageOn() {
        // Collapsed and hidden before the base starts, so the icons grow from nothing instead of
        // starting at full size.
        train.setAlpha(0f);
        train.setScaleX(0f);
        train.setScaleY(0f);

        car.setAlpha(0f);
        car.setScaleX(0f);
        car.setScaleY(0f);

        plane.setAlpha(0f);
        plane.setScaleX(0f);
        plane.setScaleY(0f);

        super.animatePageOn();
    }

    @Override
    protected void animatePageOff() {
        // The base exit runs first, and the icons are collapsed after it so they stay hidden.
        super.animatePageOff();
        train.setAlpha(0f);
        train.setScaleX(0f);
        train.setScaleY(0f);

        car.setAlpha(0f);
        car.setScaleX(0f);
        car.setScaleY(0f);

        plane.setAlpha(0f);
        plane.setScaleX(0f);
        plane.setScaleY(0f);
    }

    @Override
    protected void onAnimatePage(float phase) {
        // Starts 0, 0.3 and 0.6 with width 0.3 each: every icon's window begins where the previous
        // start plus width lands, so the three grow in strict sequence. At subPhase 0.5 an icon is
        // half size and half transparent.
        float subPhase = getSubPhase(phase, 0f, 0.3f);
        train.setScaleY(subPhase);
        train.setScaleX(subPhase);
        train.setAlpha(subPhase);

        subPhase = getSubPhase(phase, 0.3f, 0.3f);
        car.setScaleY(subPhase);
        car.setScaleX(subPhase);
        car.setAlpha(subPhase);

        subPhase = getSubPhase(phase, 0.6f, 0.3f);
        plane.setScaleY(subPhase);
        plane.setScaleX(subPhase);
        plane.setAlpha(subPhase);
    }

}
