/*
 * Fourth welcome page: inflates view_welcome_page04, binds its child views and animates a phone
 * image and three indicators into place while the page is shown. Visibility changes arrive in
 * onPageVisible, which either resets the extra views and starts the entrance through the base
 * class, or runs the base exit and hides them. onAnimatePage receives a phase, and each view reads
 * its own slice of it through getSubPhase, so the elements arrive one after another.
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

public class WelcomePage04View extends BaseWelcomePageView {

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


    public WelcomePage04View(@NonNull Context context) {
        super(context);
    }

    public WelcomePage04View(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WelcomePage04View(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initLayout(Context context) {
        // attachToRoot is true, so the layout's views become children of this page, which is where
        // ButterKnife.bind(this) looks for them.
        LayoutInflater.from(context).inflate(R.layout.view_welcome_page04, this, true);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        // Binding must come before animatePageOff(), which writes to imagePhone and the
        // indicators; in the other order those fields would still be null.
        ButterKnife.bind(this);
        animatePageOff();
    }

    @Override
    public void onPageVisible(int visibleRealPosition, boolean visible) {
        // Each time the page becomes visible the entrance restarts from a hidden state rather than
        // continuing from the last frame.
        if(visible) {
            animatePageOn();
        } else {
            animatePageOff();
        }
    }

    @Override
    protected void animatePageOn() {
        // Alphas are zeroed before the base call, so these four views are already hidden when the
        // base class begins its own entrance work.
        imagePhone.setAlpha(0f);
        indicator1.setAlpha(0f);
        indicator2.setAlpha(0f);
        indicator3.setAlpha(0f);
        super.animatePageOn();

    }

    @Override
    protected void animatePageOff() {
        // Here the base runs first and the hiding follows, so these four views end at alpha 0
        // whatever the base changed.
        super.animatePageOff();
        imagePhone.setAlpha(0f);
        indicator1.setAlpha(0f);
        indicator2.setAlpha(0f);
        indicator3.setAlpha(0f);
    }

    @Override
    protected void onAnimatePage(float phase) {

        // Each call passes a start offset and a width: the phone uses start 0 and width 0.2, and
        // the indicators start at 0.3, 0.5 and 0.7 with width 0.2 each, so they appear one at a
        // time.
        float subPhase = getSubPhase(phase, 0, 0.2f);
        // At subPhase 0 the phone sits one full height below its place and is transparent; at 1
        // the offset is 0 and it is opaque. A 400 px tall image at subPhase 0.25 is offset by 300
        // px.
        imagePhone.setTranslationY(imagePhone.getHeight() * (1f - subPhase));
        imagePhone.setAlpha(subPhase);

        subPhase = getSubPhase(phase, 0.3f, 0.2f);
        // getWidth()/2 is integer division, so a 201 px wide indicator uses 100. With scale and
        // alpha tied to the same subPhase, indicator1 grows from a point half its size to the left
        // and below; indicator2 comes from the left and above, and indicator3 from the right and
        // above.
        indicator1.setTranslationX(-indicator1.getWidth()/2 * (1f - subPhase));
        indicator1.setTranslationY(indicator1.getHeight()/2 * (1f - subPhase));
        indicator1.setScaleX(subPhase);
        indicator1.setScaleY(subPhase);
        indicator1.setAlpha(subPhase);

        subPhase = getSubPhase(phase, 0.5f, 0.2f);
        indicator2.setTranslationX(-indicator2.getWidth()/2 * (1f - subPhase));
        indicator2.setTranslationY(-indicator2.getHeight()/2 * (1f - subPhase));
        indicator2.setScaleX(subPhase);
        indicator2.setScaleY(subPhase);
        indicator2.setAlpha(subPhase);

        subPhase = getSubPhase(phase, 0.7f, 0.2f);
        indicator3.setTranslationX(indicator3.getWidth()/2 * (1f - subPhase));
        indicator3.setTranslationY(-indicator3.getHeight()/2 * (1f - subPhase));
        indicator3.setScaleX(subPhase);
        indicator3.setScaleY(subPhase);
        indicator3.setAlpha(subPhase);
    }

}
