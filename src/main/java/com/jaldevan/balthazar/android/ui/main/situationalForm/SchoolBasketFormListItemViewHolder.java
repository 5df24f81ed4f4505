/*
 * Displays one sponsor row with its title, excerpt and logo, styled as selected or unselected, and
 * forwards taps to the presenter. newInstance inflates the row layout, and the constructor binds
 * its views and colors. Each update stores the item, fills the texts, loads the logo file with
 * Picasso and applies the colors and background for the given selection state. Clicks report the
 * holder's current adapter position together with the last item passed to update.
 */
package com.jaldevan.balthazar.android.ui.main.situationalForm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.model.sponsors.Sponsor;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithLogo;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;
import com.jaldevan.balthazar.android.utils.UIUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

class SchoolBasketFormListItemViewHolder extends BaseListViewHolder<Object> {

    @BindView(R.id.item_partners_list_logo_imageview)
    ImageView logoImageView;

    @BindView(R.id.item_partners_list_title_textview)
    TextView titleTextView;

    @BindView(R.id.item_partners_list_excerpt_textview)
    TextView excerptTextView;

    @BindColor(R.color.greyish_brown)
    int colorTextUnselected;

    @BindColor(R.color.greyish)
    int colorTextSubtitleUnselected;

    @BindColor(R.color.colorWhite)
    int colorTextSelected;

    private final SchoolBasketFormMvp.IPresenter presenter;
    /**
     * Pixel size of the square the logo is scaled into, read once per holder.
     */
    private final int logoSize;

    private SponsorWithLogo currentItem;

    private SchoolBasketFormListItemViewHolder(View itemView, SchoolBasketFormMvp.IPresenter presenter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.presenter = presenter;
        this.logoSize = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.partner_list_logo_size);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards taps that arrive before the first update has set an item.
                if (null != currentItem) {
                    presenter.onSponsorClicked(getAdapterPosition(), currentItem);
                }
            }
        });
    }

    static SchoolBasketFormListItemViewHolder newInstance(Context context, ViewGroup parent, SchoolBasketFormMvp.IPresenter presenter) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_partners_list, parent, false);
        return new SchoolBasketFormListItemViewHolder(view, presenter);
    }

    @Override
    public void update(int position, Object object) {
        // Called without a selection flag, the row is drawn unselected.
        update(position, object, false);
    }

    public void update(int position, Object object, boolean isSelectedItem) {
        SponsorWithLogo item = (SponsorWithLogo) object;
        // Overload resolution picks the private SponsorWithLogo version here, so this is not a
        // self-call.
        update(position, item, isSelectedItem);
    }

    private void update(int position, SponsorWithLogo item, boolean isSelectedItem) {
        currentItem = item;

        Sponsor sponsor = item.sponsor();
        String title = "";
        String excerpt = "";
        if (null != sponsor) {
            title = sponsor.title();
            excerpt = sponsor.excerpt();
        }

        // Replaces the constructor's listener on every bind; getAdapterPosition is read at click
        // time, so a moved row still reports its current position.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onSponsorClicked(getAdapterPosition(), currentItem);
            }
        });

        titleTextView.setText(title);
        excerptTextView.setText(excerpt);

        MediaWithFile logo = item.logo();
        // The logo is shown only when its file exists on disk; otherwise the image view becomes
        // INVISIBLE and keeps its space.
        if (logo != null && logo.mediaFile() != null && logo.mediaFile().exists()) {
            File logoFile = logo.mediaFile();
            logoImageView.setVisibility(View.VISIBLE);
            Picasso.with(itemView.getContext())
                    .load(logoFile)
                    .resize(logoSize, logoSize)
                    .centerInside()
                    .into(logoImageView);
        } else {
            logoImageView.setVisibility(View.INVISIBLE);
        }

        // Both branches set text colors and background, so a recycled holder never keeps the
        // previous row's styling.
        if (isSelectedItem) {
            titleTextView.setTextColor(colorTextSelected);
            excerptTextView.setTextColor(colorTextSelected);
            UIUtils.setViewBackground(itemView.getContext(), itemView, R.drawable.card_gradient_orange_radius);
        } else {
            titleTextView.setTextColor(colorTextUnselected);
            excerptTextView.setTextColor(colorTextSubtitleUnselected);
            UIUtils.setViewBackground(itemView.getContext(), itemView, R.drawable.card_background_with_shadow_radius);
        }
    }

}
