/*
 * A catalog row view holder. It inflates the row layout, binds its views and listens for clicks on
 * the whole row. update stores the current item, loads the icon with Picasso, sets the title and
 * picks the button label from the install flag. A click forwards the stored item to the presenter,
 * which decides what to open.
 */
package com.jaldevan.balthazar.android.ui.main.catalogApps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.media.Media;
import com.jaldevan.balthazar.android.core.model.others.ApplicationDescription;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;
import com.squareup.picasso.Picasso;

public class ApplicationCatalogViewHolder extends BaseListViewHolder<ApplicationCatalogItem>
        implements View.OnClickListener{

    @BindView(R.id.application_catalog_icon_imageview) ImageView iconImageView;
    @BindView(R.id.application_catalog_title_textview) TextView titleTextView;
    @BindView(R.id.application_catalog_install_button_textview) TextView installButton;

    private final ApplicationCatalogMvp.IPresenter presenter;
    /**
     * This is replaced on every update. A click before the first update passes null, and the
     * presenter ignores null.
     */
    private ApplicationCatalogItem currentItem;

    public ApplicationCatalogViewHolder(View itemView, ApplicationCatalogMvp.IPresenter presenter) {
        super(itemView);
        this.presenter = presenter;
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
    }

    static ApplicationCatalogViewHolder newInstance(Context context, ViewGroup parent, ApplicationCatalogMvp.IPresenter presenter) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_application_catalog, parent, false);
        return new ApplicationCatalogViewHolder(itemView, presenter);
    }


    @Override
    public void update(int position, ApplicationCatalogItem item) {
        currentItem = item;

        ApplicationDescription applicationDescription = item.applicationDescription();

        Media icon = applicationDescription.icon();
        // Holders are recycled, so an icon load left over from a previous item is cancelled and
        // the image cleared. Otherwise an old icon could appear on a row that has none.
        if(icon == null){
            Picasso.with(itemView.getContext()).cancelRequest(iconImageView);
            iconImageView.setImageDrawable(null);
        }
        else{
            // Loading into the same ImageView replaces any earlier Picasso request for that view.
            Picasso.with(itemView.getContext()).load(icon.url()).into(iconImageView);
        }

        titleTextView.setText(applicationDescription.title());

        // Installed apps get the open label; all others get the download label. This matches the
        // presenter's choice between launching the app and opening the store page.
        if(item.isApplicationInstalled()){
            installButton.setText(R.string.catalogAppScreen_openAppButton_title);
        }
        else{
            installButton.setText(R.string.catalogAppScreen_downloadButton_title);
        }
    }

    @Override
    public void onClick(View v) {
        presenter.onApplicationClicked(currentItem);
    }

}
