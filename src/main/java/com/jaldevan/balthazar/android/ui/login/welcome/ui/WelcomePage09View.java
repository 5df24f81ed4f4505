/*
 * Renders the welcome page that reveals five subject views, francais, maths, histoire, anglais and
 * emc, in that order as the animation phase advances. initLayout inflates the page layout into
 * this view, and initView binds the fields and puts the page in its off state. initView therefore
 * depends on initLayout having run. onPageVisible chooses between the on and off animations.
 * onAnimatePage spreads the phase across the five views.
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

public class WelcomePage09View extends BaseWelcomePageView {

    @BindView(R.id.title) TextView titleView;
    @BindView(R.id.description) TextView descriptionView;
    @BindView(R.id.welcome_center_container) View centerContainer;
    @BindView(R.id.center_circle) View centerCircle;

    @BindView(R.id.francais) View francais;
    @BindView(R.id.maths) View maths;
    @BindView(R.id.histoire) View histoire;
    @BindView(R.id.anglais) View anglais;
    @BindView(R.id.emc) View emc;


    public WelcomePage09View(@NonNull Context context) {
        super(context);
    }

    public WelcomePage09View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WelcomePage09View(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initLayout(Context context) {
        // Passing true for attachToRoot places the inflated views directly under this view, which
        // is where ButterKnife.bind(this) searches.
        LayoutInflater.from(context).inflate(R.layout.view_welcome_page09, this, true);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        ButterKnife.bind(this);
        // Starting in the off state keeps the subject views transparent until the page is first
        // shown.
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
        // Alpha is reset before the base class runs its on logic, so the subjects start invisible
        // even if a previous pass left them shown.
        francais.setAlpha(0);
        maths.setAlpha(0);
        histoire.setAlpha(0);
        anglais.setAlpha(0);
        emc.setAlpha(0);
        super.animatePageOn();
    }

    @Override
    protected void animatePageOff() {
        super.animatePageOff();
        francais.setAlpha(0);
        maths.setAlpha(0);
        histoire.setAlpha(0);
        anglais.setAlpha(0);
        emc.setAlpha(0);
    }

    @Override
    protected void onAnimatePage(float fPhase) {
        // Windows of width 0.2 start at 0, 0.2, 0.4, 0.6 and 0.8, one per subject. As fPhase
        // grows, francais comes first and emc last, and the same value drives each view's
        // horizontal scale and alpha.
        float f = getSubPhase(fPhase, 0f, 0.2f);
        francais.setScaleX(f);
        francais.setAlpha(f);
        f = getSubPhase(fPhase, 0.2f, 0.2f);
        maths.setScaleX(f);
        maths.setAlpha(f);
        f = getSubPhase(fPhase, 0.4f, 0.2f);
        histoire.setScaleX(f);
        histoire.setAlpha(f);
        f = getSubPhase(fPhase, 0.6f, 0.2f);
        anglais.setScaleX(f);
        anglais.setAlpha(f);
        f = getSubPhase(fPhase, 0.8f, 0.2f);
        emc.setScaleX(f);
        emc.setAlpha(f);
    }
}
