/*
 * Shows one partner row with a title, an excerpt and a logo read from a local file, and passes row
 * clicks to the presenter. newInstance inflates the row layout, and the constructor binds its
 * views and reads the logo size once, so every later update reuses it. update accepts any list
 * item but renders only SponsorWithLogo, and any other item leaves the row unchanged. Picasso
 * loads the logo, with a direct bitmap decode as the fallback.
 */
package com.jaldevan.balthazar.android.ui.main.partners.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.model.sponsors.Sponsor;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithLogo;
import com.jaldevan.balthazar.android.core.utils.BitmapUtils;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

class PartnersListViewHolder extends BaseListViewHolder<Object> {

    @BindView(R.id.item_partners_list_logo_imageview)
    ImageView logoImageView;
    @BindView(R.id.item_partners_list_title_textview)
    TextView titleTextView;
    @BindView(R.id.item_partners_list_excerpt_textview)
    TextView excerptTextView;
    private final PartnersListMvp.IPresenter presenter;

    /**
     * Read by the click listener, so a click always reports the item that was bound most recently.
     */
    private SponsorWithLogo currentItem;
    private final int logoSize;

    private PartnersListViewHolder(View itemView, PartnersListMvp.IPresenter presenter) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.presenter = presenter;
        // Pixel size used as both the width and the height when resizing the logo.
        logoSize = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.partner_list_logo_size);
    }

    static PartnersListViewHolder newInstance(Context context,
                                              ViewGroup parent,
                                              PartnersListMvp.IPresenter presenter) {
        // The parent supplies layout params only, and attachToRoot is false, so adding the row is
        // left to the list.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_partners_list, parent, false);
        return new PartnersListViewHolder(itemView, presenter);
    }

    @Override
    public void update(final int position, Object item) {
        if (item instanceof SponsorWithLogo) {
            // Non-sponsor items are ignored and keep whatever the row showed before.
            update(position, (SponsorWithLogo) item);
        }
    }

    private void update(final int position, SponsorWithLogo item) {
        currentItem = item;

        Sponsor partner = item.sponsor();
        String title = "";
        String excerpt = "";
        // A null sponsor shows an empty title and excerpt instead of failing.
        if (partner != null) {
            title = partner.title();
            excerpt = partner.excerpt();
        }

        titleTextView.setText(title);
        excerptTextView.setText(excerpt);

        final MediaWithFile logo = item.logo();

        // The logo is shown only when its file exists on disk. Otherwise the image view is made
        // INVISIBLE, which keeps its space in the layout, unlike GONE.
        if (logo != null && logo.mediaFile() != null && logo.mediaFile().exists()) {

            final File logoFile = logo.mediaFile();

            logoImageView.setVisibility(View.VISIBLE);
            Picasso.with(itemView.getContext())
                    .load(logoFile)
                    .resize(logoSize, logoSize).centerInside()
                    .into(logoImageView, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            // If Picasso cannot load the file, the bitmap is decoded directly at
                            // the same logoSize square.
                            loadBitmapFallback(logoFile);
                        }
                    });
        } else {
            logoImageView.setVisibility(View.INVISIBLE);
        }

        // The position is captured at bind time, so a click reports the position the row had when
        // it was last updated.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onPartnerClicked(currentItem, position);
            }
        });
    }

    private void loadBitmapFallback(File logoFile) {
        Bitmap logoBitmap = BitmapUtils.readBitmapFromFile(logoFile, logoSize, logoSize);
        logoImageView.setImageBitmap(logoBitmap);
    }

}
