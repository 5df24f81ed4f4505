/*
 * Renders one page of the welcome screen, whose five views appear one after another as the page's
 * animation phase advances. initLayout inflates the page layout into this view, and initView binds
 * the fields and starts the page hidden. initView therefore relies on the layout already being
 * inflated. onPageVisible switches between the on and off states. onAnimatePage maps the overall
 * phase onto each view through getSubPhase.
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

public class WelcomePage08View extends BaseWelcomePageView {

    @BindView(R.id.title) TextView titleView;
    @BindView(R.id.description) TextView descriptionView;
    @BindView(R.id.welcome_center_container) View centerContainer;
    @BindView(R.id.center_circle) View centerCircle;

    @BindView(R.id.cp) View cp;
    @BindView(R.id.ce1) View ce1;
    @BindView(R.id.ce2) View ce2;
    @BindView(R.id.cm1) View cm1;
    @BindView(R.id.cm2) View cm2;


    public WelcomePage08View(@NonNull Context context) {
        super(context);
    }

    public WelcomePage08View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WelcomePage08View(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initLayout(Context context) {
        // Passing true for attachToRoot places the inflated views directly under this view, which
        // is where ButterKnife.bind(this) looks for them.
        LayoutInflater.from(context).inflate(R.layout.view_welcome_page08, this, true);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        ButterKnife.bind(this);
        // Starting in the off state keeps the five animated views transparent until the page is
        // first shown.
        animatePageOff();
    }

    @Override
    public void onPageVisible(int position, boolean isPageOn) {
        if(isPageOn) {
            animatePageOn();
        } else {
            animatePageOff();
        }
    }

    @Override
    protected void animatePageOn() {
        // The five views are made transparent before the base class runs its on logic, so whatever
        // state they were left in, they start invisible.
        cp.setAlpha(0);
        ce1.setAlpha(0);
        ce2.setAlpha(0);
        cm1.setAlpha(0);
        cm2.setAlpha(0);
        super.animatePageOn();
    }

    @Override
    protected void animatePageOff() {
        super.animatePageOff();
        cp.setAlpha(0);
        ce1.setAlpha(0);
        ce2.setAlpha(0);
        cm1.setAlpha(0);
        cm2.setAlpha(0);
    }

    @Override
    protected void onAnimatePage(float fPhase) {
        // Each view gets a window of width 0.2 starting at 0, 0.2, 0.4, 0.6 and 0.8, so the five
        // views take turns across the phase. The value returned for a window drives both
        // horizontal scale and alpha of that view.
        float f = getSubPhase(fPhase, 0f, 0.2f);
        cp.setScaleX(f);
        cp.setAlpha(f);
        f = getSubPhase(fPhase, 0.2f, 0.2f);
        ce1.setScaleX(f);
        ce1.setAlpha(f);
        f = getSubPhase(fPhase, 0.4f, 0.2f);
        ce2.setScaleX(f);
        ce2.setAlpha(f);
        f = getSubPhase(fPhase, 0.6f, 0.2f);
        cm1.setScaleX(f);
        cm1.setAlpha(f);
        f = getSubPhase(fPhase, 0.8f, 0.2f);
        cm2.setScaleX(f);
        cm2.setAlpha(f);
    }
}
