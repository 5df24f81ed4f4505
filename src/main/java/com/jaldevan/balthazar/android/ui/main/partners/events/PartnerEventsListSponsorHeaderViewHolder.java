/*
 * Header row of the events list that shows the sponsor's logo. newInstance inflates the logo
 * layout, and the constructor reads the logo box size from dimensions before binding the view.
 * update loads the sponsor's first media through Picasso, scaled to fit inside that box, or hides
 * the logo when the sponsor has no media.
 */
package com.jaldevan.balthazar.android.ui.main.partners.events;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithMedias;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;
import com.squareup.picasso.Picasso;

class PartnerEventsListSponsorHeaderViewHolder extends BaseListViewHolder<Object> {

    @BindView(R.id.img_logo)
    ImageView imgLogo;

    private final int logoWidth, logoHeight;

    private PartnerEventsListSponsorHeaderViewHolder(View itemView) {
        super(itemView);

        // Sizes are read once per holder, so every update resizes to the same pixel box.
        logoWidth = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.partner_detail_logo_width);
        logoHeight = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.partner_detail_logo_height);

        ButterKnife.bind(this, itemView);
    }

    static PartnerEventsListSponsorHeaderViewHolder newInstance(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sponsor_logo, parent, false);
        return new PartnerEventsListSponsorHeaderViewHolder(view);
    }

    @Override
    public void update(int position, Object obj) {
        // Objects of any other type are ignored, leaving the row as it was last set.
        if (obj instanceof SponsorWithMedias) {
            SponsorWithMedias sponsor = (SponsorWithMedias)obj;

            if (!sponsor.medias().isEmpty()) {
                imgLogo.setVisibility(View.VISIBLE);
                // Only the first media is used, and it is cast to MediaWithFile, so that entry
                // must be of that type. centerInside keeps the whole image within the box without
                // cropping.
                Picasso.with(imgLogo.getContext())
                        .load(((MediaWithFile) sponsor.medias().get(0)).mediaFile())
                        .resize(logoWidth, logoHeight)
                        .centerInside()
                        .into(imgLogo);
            } else {
                imgLogo.setVisibility(View.GONE);
            }
        }
    }
}
