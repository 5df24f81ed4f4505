/*
 * Fifth welcome page: inflates view_welcome_page05, binds its views, and while visible reveals
 * four indicators driven by the phase passed to onAnimatePage. onPageVisible starts the entrance
 * when the page is shown and hides the indicators when it is not. Both paths go through the base
 * class, with the indicator alphas reset around that call. Three indicators widen from their left
 * edge as they fade in, while the fourth only fades.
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

public class WelcomePage05View extends BaseWelcomePageView {


    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.description)
    TextView descriptionView;

    @BindView(R.id.welcome_center_container)
    View centerContainer;
    @BindView(R.id.center_circle)
    View centerCircle;

    @BindView(R.id.image_indicator1)
    View indicator1;
    @BindView(R.id.image_indicator2)
    View indicator2;
    @BindView(R.id.image_indicator3)
    View indicator3;
    @BindView(R.id.image_indicator4)
    View indicator4;

    public WelcomePage05View(@NonNull Context context) {
        super(context);
    }

    public WelcomePage05View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WelcomePage05View(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initLayout(Context context) {
        // Attaching to this view puts the layout's children where ButterKnife.bind(this) searches.
        LayoutInflater.from(context).inflate(R.layout.view_welcome_page05, this, true);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        // Must come before animatePageOff(), which touches the indicator fields that bind fills
        // in.
        ButterKnife.bind(this);
        animatePageOff();
    }

    @Override
    public void onPageVisible(int visibleRealPosition, boolean visible) {
        if(visible) {
            animatePageOn();
        } else {
            animatePageOff();
        }
    }

    @Override
    protected void animatePageOn() {
        // Reset before the base starts the entrance, so every indicator begins at alpha 0.
        indicator1.setAlpha(0f);
        indicator2.setAlpha(0f);
        indicator3.setAlpha(0f);
        indicator4.setAlpha(0f);
        super.animatePageOn();

    }

    @Override
    protected void animatePageOff() {
        // Base first, then the indicators are forced to alpha 0 whatever the base did.
        super.animatePageOff();
        indicator1.setAlpha(0f);
        indicator2.setAlpha(0f);
        indicator3.setAlpha(0f);
        indicator4.setAlpha(0f);
    }

    @Override
    protected void onAnimatePage(float phase) {
        // Windows as (start, width): indicator1 (0, 0.2), indicator2 (0.2, 0.3), indicator3 (0.5,
        // 0.4), indicator4 (0.2, 0.5), so indicator4 fades in alongside indicator2 and indicator3
        // rather than after them.
        float subPhase = getSubPhase(phase, 0, 0.2f);
        // Pivot at x 0 makes scaleX stretch the view rightward from its left edge; at subPhase 0.5
        // a 300 px bar shows only its left 150 px.
        indicator1.setPivotX(0f);
        indicator1.setScaleX(subPhase);
        indicator1.setAlpha(subPhase);

        subPhase = getSubPhase(phase, 0.2f, 0.3f);
        indicator2.setPivotX(0f);
        indicator2.setScaleX(subPhase);
        indicator2.setAlpha(subPhase);

        subPhase = getSubPhase(phase, 0.5f, 0.4f);
        indicator3.setPivotX(0f);
        indicator3.setScaleX(subPhase);
        indicator3.setAlpha(subPhase);

        subPhase = getSubPhase(phase, 0.2f, 0.5f);
        // indicator4 changes only alpha; its scale and pivot stay as the layout defines them.
        indicator4.setAlpha(subPhase);
    }


}
