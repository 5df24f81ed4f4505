package com.jaldevan.balthazar.android.ui.ads.adsQuiz;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.ads.AdsUtils;
import com.jaldevan.balthazar.android.core.cloudinary.CloudinaryFormat;
import com.jaldevan.balthazar.android.core.cloudinary.CloudinaryManager;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.core.BaseMvpFragment;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuestionFragmentActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuestionItemFragment;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity;
import com.jaldevan.balthazar.android.utils.TabletUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;

/**
 * One quiz page that shows the sponsored image for position indexAd. An ad already held (from
 * setAd or an earlier display) is reused in onStart instead of loading again.
 */
public class AdsQuizFragment extends BaseMvpFragment<AdsQuizMvp.IPresenter> implements AdsQuizMvp.IView, QuestionItemFragment {

    /**
     * The key is prefixed with the class name so it cannot clash with other keys in the arguments
     * bundle.
     */
    private static final String AD_INDEX_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.ads.adsQuiz.AdsQuizFragment.indexAd";

    private Unbinder unbinder;
    @BindView(R.id.quiz_ad_imageview)
    ImageView adImageView;
    @BindView(R.id.quiz_ad_progressbar)
    ProgressBar progressBar;
    @BindView(R.id.progress)
    View progressAdClicked;

    private int indexAd;
    private NativeCustomTemplateAd nativeCustomTemplateAd;
    private boolean adFailedToLoad = false;

    public static AdsQuizFragment newInstance(int indexAd) {
        final Bundle args = new Bundle();
        args.putInt(AD_INDEX_BUNDLE_KEY, indexAd);
        final AdsQuizFragment adsQuizFragment = new AdsQuizFragment();
        adsQuizFragment.setArguments(args);
        return adsQuizFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        // Without the argument, indexAd stays 0.
        if (args != null && args.containsKey(AD_INDEX_BUNDLE_KEY)) {
            this.indexAd = args.getInt(AD_INDEX_BUNDLE_KEY);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The image stays disabled until the presenter calls enableInteraction.
        disableInteraction();
    }

    @Override
    public void onStart() {
        super.onStart();
        // nativeCustomTemplateAd is cleared in onDestroyView. A recreated view therefore loads by
        // index again, unless setAd supplied an ad in between.
        if (nativeCustomTemplateAd != null) {
            presenter.refreshAd(nativeCustomTemplateAd);
        } else {
            presenter.loadAd(indexAd);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ad is dropped together with the view. Unbinding then nulls the view fields, so late
        // presenter or image callbacks see null views and skip UI work.
        nativeCustomTemplateAd = null;
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible after a failed load asks QuizActivity to skip this page. Any exception
        // from that call is swallowed.
        if (isVisibleToUser && adFailedToLoad) {
            try {
                FragmentActivity activity = getActivity();
                if (activity instanceof QuizActivity) {
                    ((QuizActivity) activity).skipAdFragment();
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected AdsQuizMvp.IPresenter createPresenter() {
        Context context = getContext();
        return new AdsQuizPresenter(
                DatasourceFactory.adsManager(context),
                DatasourceFactory.analyticsManager(context),
                DatasourceFactory.contentDatasource(context)
        );
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_quiz_ad, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void refreshBottomButton() {
        if (presenter != null) {
            presenter.refreshBottomButton();
        }
    }

    @Override
    public void onBottomButtonClicked() {
        presenter.onValidateButtonClicked();
    }

    @Override
    public void enableInteraction() {
        if (adImageView != null)
            adImageView.setEnabled(true);
    }

    @Override
    public void disableInteraction() {
        if (adImageView != null)
            adImageView.setEnabled(false);
    }

    @Override
    public void displayAdsNextButton() {
        FragmentActivity activity = getActivity();
        if (activity instanceof QuestionFragmentActivity) {
            ((QuestionFragmentActivity) activity).displayAdsNextButton();
        }
    }

    @Override
    public void onAdsNextButtonClicked() {
        FragmentActivity activity = getActivity();
        if (activity instanceof QuestionFragmentActivity) {
            ((QuestionFragmentActivity) activity).onAdsNextButtonClicked();
        }
    }

    @Override
    public void displayAd(NativeCustomTemplateAd templateAd) {
        // Does nothing once the view is gone. The ad is stored only when it has an image id.
        // Otherwise nothing is kept, and the next onStart calls loadAd again.
        if (adImageView != null) {
            adImageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);

            final CharSequence cloudinaryId = AdsUtils.getCloudinaryId(templateAd);
            if (!TextUtils.isEmpty(cloudinaryId)) {
                int adCurrentWidth = adImageView.getWidth();
                // we can't know that in advance, ImageView is too lazy to calculate it, need to wait on pre draw
                if (adCurrentWidth == 0) {
                    adImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // The view may be destroyed before the first pre-draw, which unbinds
                            // this field.
                            if (adImageView != null) {
                                adImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                                loadAdImage(cloudinaryId);
                            }
                            return false;
                        }
                    });
                } else {
                    loadAdImage(cloudinaryId);
                }
                nativeCustomTemplateAd = templateAd;
            }
        }
    }

    @Override
    public void onAdFailedToLoad() {
        adFailedToLoad = true;
    }

    @Override
    public void displayProgressBar() {
        if (adImageView != null)
            adImageView.setVisibility(View.GONE);
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Requests a JPG at the view's measured size, with the app colour passed to the URL builder.
     * Tablets use a separate builder. The progress bar shows until Picasso reports back. The click
     * listener is attached only here, so the ad cannot be clicked before its image is requested.
     */
    private void loadAdImage(CharSequence cloudinaryId) {
        if (adImageView != null) {
            String adUrl;
            if (TabletUtils.isTablet(getActivity())) {
                adUrl = CloudinaryManager.getInstance(getContext())
                        .getTabletQuizUrl(cloudinaryId.toString(),
                                CloudinaryFormat.JPG,
                                adImageView.getWidth(),
                                adImageView.getHeight(),
                                ContextCompat.getColor(getContext(), R.color.colorApp));
            } else {
                adUrl = CloudinaryManager.getInstance(getContext())
                        .getQuizUrl(cloudinaryId.toString(),
                                CloudinaryFormat.JPG,
                                adImageView.getWidth(),
                                adImageView.getHeight(),
                                ContextCompat.getColor(getContext(), R.color.colorApp));
            }
            progressBar.setVisibility(View.VISIBLE);
            // The callback holds the fragment weakly, so a pending download does not keep a
            // destroyed fragment alive.
            Picasso.with(getContext()).load(adUrl).into(adImageView, new PicassoAdCallback(this));
            adImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This overlay stays until the presenter calls hideAdClickedProgress.
                    progressAdClicked.setVisibility(View.VISIBLE);
                    presenter.onAdClicked();
                }
            });
        }
    }

    @Override
    public void hideAdClickedProgress() {
        if (progressAdClicked != null) {
            progressAdClicked.setVisibility(View.GONE);
        }
    }

    /**
     * The presenter is notified even when the view is already gone, but the UI is touched only
     * while it exists. QuizActivity gets the index and the held ad, which is null if the view was
     * destroyed meanwhile.
     */
    private void onAdImageLoaded() {
        if (presenter != null) {
            presenter.onAdImageLoaded();
        }
        if (getView() != null) {
            progressBar.setVisibility(View.GONE);
            // Match the click progress layer width to the loaded ad image
            if (progressAdClicked != null && adImageView != null && adImageView.getDrawable() != null) {
                ViewGroup.LayoutParams lp = progressAdClicked.getLayoutParams();
                // The overlay takes the drawable's intrinsic width. For example, a 640 px drawable
                // gives a 640 px overlay that covers only the image, not the whole row.
                lp.width = adImageView.getDrawable().getIntrinsicWidth();
                progressAdClicked.setLayoutParams(lp);
            }
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof QuizActivity) {
            ((QuizActivity) activity).onAdLoaded(indexAd, nativeCustomTemplateAd);
        }
    }

    private void onAdImageLoadFailed() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * A null ad is ignored, so it never clears an ad already held.
     */
    public void setAd(NativeCustomTemplateAd templateAd) {
        if (templateAd != null) {
            this.nativeCustomTemplateAd = templateAd;
        }
    }

    /**
     * Forwards Picasso results only while the fragment is still reachable.
     */
    private static class PicassoAdCallback implements Callback {

        private final WeakReference<AdsQuizFragment> fragmentWeak;

        private PicassoAdCallback(AdsQuizFragment fragment) {
            fragmentWeak = new WeakReference<>(fragment);
        }

        @Override
        public void onSuccess() {
            AdsQuizFragment fragment = fragmentWeak.get();
            if (fragment != null) {
                fragment.onAdImageLoaded();
            }
        }

        @Override
        public void onError() {
            AdsQuizFragment fragment = fragmentWeak.get();
            if (fragment != null) {
                fragment.onAdImageLoadFailed();
            }
        }
    }

}
