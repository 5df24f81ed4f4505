/*
 * Inflates one domain row and shows a domain's display name in its title. A tap on the row sends
 * that domain and its bound position to the shared list presenter. Holders are built only through
 * newInstance, which inflates the row layout before the private constructor binds views.
 */
package com.jaldevan.balthazar.android.ui.main.partners.list.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.sponsors.Domain;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;

class MoreDomainsListViewHolder extends BaseListViewHolder<Domain> {

    @BindView(R.id.txt_title) TextView titleTextView;
    private final MoreDomainsListMvp.IPresenter presenter;

    /**
     * Private so that every holder comes from newInstance with an inflated row.
     */
    private MoreDomainsListViewHolder(View itemView, MoreDomainsListMvp.IPresenter presenter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.presenter = presenter;
    }

    static MoreDomainsListViewHolder newInstance(Context context, ViewGroup parent,
                                                 final MoreDomainsListMvp.IPresenter presenter){
        // Not attached to the parent, since the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_domain_more, parent, false);
        return new MoreDomainsListViewHolder(itemView, presenter);
    }


    @Override
    public void update(final int position, final Domain item) {
        // A null item leaves the row's earlier text and click listener in place.
        if(item != null){
            titleTextView.setText(item.getDisplayName());

            // A new listener is set on each bind, so a recycled row reports its current item and
            // position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onDomainClicked(item, position);
                }
            });
        }
    }
}
