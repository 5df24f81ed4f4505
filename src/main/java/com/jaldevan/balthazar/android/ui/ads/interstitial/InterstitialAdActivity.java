/*
 * Full-screen interstitial ad screen. On creation it binds its views, fixes the image size on
 * tablets and asks the presenter to load an ad. When the presenter hands back a template ad, the
 * activity reads its duration and image id, waits until the image view has a size, builds a sized
 * image URL and loads it with Picasso. A successful load starts a timer that reports back to the
 * presenter, and a failed load finishes the screen. Image and close-button clicks go to the
 * presenter, which decides when the screen ends.
 */
package com.jaldevan.balthazar.android.ui.ads.interstitial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.ads.AdsUtils;
import com.jaldevan.balthazar.android.core.cloudinary.CloudinaryCropType;
import com.jaldevan.balthazar.android.core.cloudinary.CloudinaryFormat;
import com.jaldevan.balthazar.android.core.cloudinary.CloudinaryManager;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.utils.TabletUtils;
import com.squareup.picasso.Picasso;

public class InterstitialAdActivity extends BaseMvpActivity<InterstitialAdMvp.IPresenter> implements InterstitialAdMvp.IView {

    @BindView(R.id.interstitial_ad_imageview)
    ImageView adImageView;
    @BindView(R.id.progress)
    View progress;

    public static Intent getInterstitialAdStartingIntent(Context context) {
        return new Intent(context, InterstitialAdActivity.class);
    }

    @Override
    protected boolean isConnectedActivity() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial_ad);
        ButterKnife.bind(this);

        // On tablets the image gets a fixed maximum width and large top and bottom margins; the
        // cast requires the image view's parent in the layout to be a FrameLayout.
        if (TabletUtils.isTablet(this)) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) adImageView.getLayoutParams();
            lp.width = getResources().getDimensionPixelSize(R.dimen.viewpager_question_max_width);
            lp.topMargin = getResources().getDimensionPixelSize(R.dimen.spacing_large);
            lp.bottomMargin = getResources().getDimensionPixelSize(R.dimen.spacing_large);
            adImageView.setLayoutParams(lp);
        }

        // Loading starts only after binding, because a cached ad makes the presenter call
        // displayInterstitial at once, and that method reads adImageView.
        presenter.loadInterstitialAd();
    }


    @Override
    protected InterstitialAdMvp.IPresenter createPresenter() {
        Context appContext = getApplicationContext();

        return new InterstitialAdPresenter(
                DatasourceFactory.adsManager(appContext),
                DatasourceFactory.analyticsManager(appContext),
                DatasourceFactory.contentDatasource(appContext),
                TabletUtils.isTablet(this)
        );
    }

    @Override
    public void displayInterstitial(NativeCustomTemplateAd interstitialTemplateAd) {
        final int interstitialDuration = AdsUtils.getInterstitialDuration(interstitialTemplateAd);
        final CharSequence cloudinaryId = AdsUtils.getCloudinaryId(interstitialTemplateAd);
        // Without an image id nothing is shown and no timer starts, so only the close button ends
        // the screen.
        if (TextUtils.isEmpty(cloudinaryId)) {
            return;
        }

        //Get width of the imageView
        //If 0 it hasn't been drawn yet, if greater, its already been displayed
        int adImageWidth = adImageView.getWidth();
        if (adImageWidth == 0) {
            // The URL is built from the view's width and height, so with no layout yet the work
            // waits for the first pre-draw pass, when both are known.
            adImageView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // adImageView is null once bindings are cleared, so nothing runs if the
                        // screen was already torn down.
                        if (adImageView != null) {
                            adImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                            displayInterstitialInternal(cloudinaryId, interstitialDuration);
                        }
                        // Returning false cancels this draw pass; the image load starts first.
                        return false;
                    }
                }
            );
        } else {
            displayInterstitialInternal(cloudinaryId, interstitialDuration);
        }
    }

    @Override
    public void finishScreen() {
        finish();
    }

    private void displayInterstitialInternal(CharSequence cloudinaryId, final int interstitialDuration) {
        String adUrl;
        // Tablets get the tablet quiz URL variant, which also takes the app colour; phones get a
        // plain URL cropped to fill the view's width and height.
        if (TabletUtils.isTablet(this)) {
            adUrl = CloudinaryManager.getInstance(this).getTabletQuizUrl(
                    cloudinaryId.toString(), CloudinaryFormat.JPG, adImageView.getWidth(),
                    adImageView.getHeight(), ContextCompat.getColor(this, R.color.colorApp)
            );

        } else {
            adUrl = CloudinaryManager.getInstance(this).getUrl(
                    cloudinaryId.toString(), CloudinaryFormat.JPG, adImageView.getWidth(),
                    adImageView.getHeight(), CloudinaryCropType.FILL
            );
        }
        Picasso.with(getApplicationContext()).load(adUrl).into(adImageView, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    //Add duration queue to show add for defined duration
                    startDurationTimer(interstitialDuration);
                }

                @Override
                public void onError() {
                    finishScreen();
                }
            }
        );

        // Tapping the ad shows the progress view and hands the sponsor redirect to the presenter.
        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress.setVisibility(View.VISIBLE);
                presenter.onAdClicked();
            }
        });
    }

    @OnClick(R.id.interstitial_ad_close_button)
    public void onAdCloseButtonClicked() {
        presenter.onAdCloseButtonClicked();
    }

    private void startDurationTimer(final int interstitialDuration) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed task may run after the screen has ended, so it reports completion
                // only while a presenter is still set.
                if (presenter != null) {
                    presenter.onInterstitialDurationCompleted();
                }
            }
        }, interstitialDuration * 1000L);
    }

    @Override
    public void hideAdClickedProgress() {
        // Hiding the click progress is done by closing the screen along the same path as the close
        // button.
        if (presenter != null) {
            onAdCloseButtonClicked();
        }
    }
}
