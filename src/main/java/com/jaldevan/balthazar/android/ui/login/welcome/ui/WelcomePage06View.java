/*
 * Sixth welcome page: inflates view_welcome_page06, binds a hand, a dot and two check marks, and
 * animates them in while the page is visible. onPageVisible either resets these views and starts
 * the entrance through the base class, or runs the base exit and then hides them. In onAnimatePage
 * the hand slides up and fades in first, then the dot, check02 and check01 pop in by scale and
 * alpha, in that order.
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

public class WelcomePage06View extends BaseWelcomePageView {


    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.description)
    TextView descriptionView;

    @BindView(R.id.welcome_center_container)
    View centerContainer;
    @BindView(R.id.center_circle)
    View centerCircle;

    @BindView(R.id.hand01)
    View hand01;
    @BindView(R.id.dot01)
    View dot01;
    @BindView(R.id.check01)
    View check01;
    @BindView(R.id.check02)
    View check02;


    public WelcomePage06View(@NonNull Context context) {
        super(context);
    }

    public WelcomePage06View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WelcomePage06View(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initLayout(Context context) {
        // With attachToRoot true the inflated children belong to this page, so bind(this) can find
        // them.
        LayoutInflater.from(context).inflate(R.layout.view_welcome_page06, this, true);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        // Binding first is required because animatePageOff() dereferences hand01, dot01 and the
        // checks.
        ButterKnife.bind(this);
        animatePageOff();
    }

    @Override
    public void onPageVisible(int visibleRealPosition, boolean visible) {
        // Showing the page restarts the entrance from the reset state each time.
        if(visible) {
            animatePageOn();
        } else {
            animatePageOff();
        }
    }

    @Override
    protected void animatePageOn() {
        // Before the base starts the entrance, the hand is parked below its place by this page's
        // measured height, and the dot and checks are hidden and collapsed to scale 0.
        hand01.setAlpha(0f);
        hand01.setTranslationY(getMeasuredHeight());

        dot01.setAlpha(0f);
        dot01.setScaleX(0f);
        dot01.setScaleY(0f);

        check01.setAlpha(0f);
        check01.setScaleX(0f);
        check01.setScaleY(0f);

        check02.setAlpha(0f);
        check02.setScaleX(0f);
        check02.setScaleY(0f);

        super.animatePageOn();

    }

    @Override
    protected void animatePageOff() {
        // The same reset as the entrance, applied after the base exit so the hidden state holds
        // whatever the base changed.
        super.animatePageOff();
        hand01.setAlpha(0f);
        hand01.setTranslationY(getMeasuredHeight());

        dot01.setAlpha(0f);
        dot01.setScaleX(0f);
        dot01.setScaleY(0f);

        check01.setAlpha(0f);
        check01.setScaleX(0f);
        check01.setScaleY(0f);

        check02.setAlpha(0f);
        check02.setScaleX(0f);
        check02.setScaleY(0f);
    }

    @Override
    protected void onAnimatePage(float phase) {
        // The slide uses window (0, 0.3) but the fade only (0, 0.2), so the hand is fully opaque
        // before it stops moving. The offset is the hand's own measured height times (1 -
        // subPhase): a 200 px hand at subPhase 0.5 sits 100 px low.
        float subPhase = getSubPhase(phase, 0f, 0.3f);
        hand01.setTranslationY(hand01.getMeasuredHeight() * (1f - subPhase));

        subPhase = getSubPhase(phase, 0f, 0.2f);
        hand01.setAlpha(subPhase);

        // The dot starts at 0.2, where the hand's fade window ends.
        subPhase = getSubPhase(phase, 0.2f, 0.2f);
        dot01.setAlpha(subPhase);
        dot01.setScaleX(subPhase);
        dot01.setScaleY(subPhase);

        // check02 (start 0.4) appears before check01 (start 0.6); swapping these start values
        // swaps the order in which the marks appear.
        subPhase = getSubPhase(phase, 0.4f, 0.2f);
        check02.setAlpha(subPhase);
        check02.setScaleX(subPhase);
        check02.setScaleY(subPhase);

        subPhase = getSubPhase(phase, 0.6f, 0.2f);
        check01.setAlpha(subPhase);
        check01.setScaleX(subPhase);
        check01.setScaleY(subPhase);
    }

}
