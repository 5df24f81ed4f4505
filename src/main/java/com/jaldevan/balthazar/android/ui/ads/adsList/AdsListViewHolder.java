/*
 * Shows one native ad in a RecyclerView row. newInstance inflates the row and builds the holder,
 * update fills it from a NativeCustomTemplateAd, and a click passes the current ad and its AdsType
 * to the presenter. The image URL is sized from the image view's measured width, so loading waits
 * for a pre-draw pass when the view has not been laid out yet. Picasso loads the image, and a null
 * ad or an ad without an id cancels any pending request and clears the image.
 */
package com.jaldevan.balthazar.android.ui.ads.adsList;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.ads.AdsType;
import com.jaldevan.balthazar.android.core.ads.AdsUtils;
import com.jaldevan.balthazar.android.core.cloudinary.CloudinaryCropType;
import com.jaldevan.balthazar.android.core.cloudinary.CloudinaryFormat;
import com.jaldevan.balthazar.android.core.cloudinary.CloudinaryManager;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.squareup.picasso.Picasso;

public class AdsListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.item_list_ad_imageview)
    ImageView adImageView;
    @BindView(R.id.progress)
    View progress;

    private final IAdsListPresenter presenter;
    private final AdsType adsType;
    private final boolean isTablet;

    private NativeCustomTemplateAd currentItem;

    /**
     * Private so holders are built through newInstance; the bind call fills adImageView and
     * progress from itemView, and they stay null until it runs.
     */
    private AdsListViewHolder(View itemView, IAdsListPresenter presenter, AdsType adsType, boolean isTablet) {
        super(itemView);
        this.presenter = presenter;
        this.adsType = adsType;
        this.isTablet = isTablet;
        ButterKnife.bind(this, itemView);
    }

    public static AdsListViewHolder newInstance(Context context, ViewGroup parent, IAdsListPresenter presenter, AdsType adsType, boolean isTablet){
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_list_ad, parent, false);
        // The row background is removed only below API 21 (Lollipop).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            itemView.setBackground(null);
        }
        return new AdsListViewHolder(itemView, presenter, adsType, isTablet);
    }

    public void update(NativeCustomTemplateAd item) {
        this.currentItem = item;
        // Hidden on every update, so a spinner shown by onClick on a recycled holder does not
        // carry over to the next ad.
        progress.setVisibility(View.GONE);
        if (item != null) {
            // display item
            itemView.setOnClickListener(this);
            Context context = itemView.getContext();
            final CharSequence cloudinaryId = AdsUtils.getCloudinaryId(item);
            if (!TextUtils.isEmpty(cloudinaryId)) {
                int adCurrentWidth = adImageView.getWidth();
                // we can't know that in advance, ImageView is too lazy to calculate it, need to wait on pre draw
                if (adCurrentWidth == 0) {
                    adImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            if (adImageView != null) {
                                // Removed on first use so the image is loaded once per deferral
                                // and not on every later frame.
                                adImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                                loadAdImage(cloudinaryId);
                            }
                            // Returning false cancels this draw pass, so the frame is redrawn once
                            // the load has been started.
                            return false;
                        }
                    });
                } else {
                    loadAdImage(cloudinaryId);
                }
            } else {
                // Cancels any earlier load aimed at this recycled view so an old ad's image cannot
                // land after it has been cleared.
                Picasso.with(context).cancelRequest(adImageView);
                adImageView.setImageResource(0);
            }
        } else {
            // empty item
            itemView.setOnClickListener(null);
            Picasso.with(itemView.getContext()).cancelRequest(adImageView);
            adImageView.setImageResource(0);
        }
    }

    /**
     * On tablets the URL asks for the image view's width and the row's height with FILL cropping;
     * on phones it passes only the width with SCALE. Both use PNG and are read at call time, so
     * the view must already be measured.
     */
    private void loadAdImage(CharSequence cloudinaryId) {
        Context context = itemView.getContext();
        String adUrl;
        if (isTablet) {
            adUrl = CloudinaryManager.getInstance(itemView.getContext())
                    .getListUrl(cloudinaryId.toString(),
                            CloudinaryFormat.PNG,
                            adImageView.getWidth(),
                            itemView.getHeight(),
                            CloudinaryCropType.FILL);
        } else {
            adUrl = CloudinaryManager.getInstance(itemView.getContext())
                    .getListUrl(cloudinaryId.toString(),
                            CloudinaryFormat.PNG,
                            adImageView.getWidth(),
                            CloudinaryCropType.SCALE);
        }
        Picasso.with(context).load(adUrl).into(adImageView);

    }

    @Override
    public void onClick(View v) {
        // Stays visible until the next update hides it.
        progress.setVisibility(View.VISIBLE);
        presenter.onAdClicked(adsType, currentItem);
    }
}
