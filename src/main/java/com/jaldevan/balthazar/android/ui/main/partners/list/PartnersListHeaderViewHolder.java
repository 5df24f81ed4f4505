/*
 * Row holder for a domain header in the partners list. It inflates the header layout, binds its
 * title view, and shows the domain's display name when update receives a Domain.
 */
package com.jaldevan.balthazar.android.ui.main.partners.list;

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

public class PartnersListHeaderViewHolder extends BaseListViewHolder<Object> {

    static PartnersListHeaderViewHolder newInstance(Context context, ViewGroup parent) {
        // attachToRoot is false so the parent only supplies layout params; RecyclerView adds the
        // row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_partners_header, parent, false);
        return new PartnersListHeaderViewHolder(view);
    }

    @BindView(R.id.item_header_textview)
    TextView titleTextView;

    /**
     * Private, so holders are created only through newInstance.
     */
    private PartnersListHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void update(int position, Object obj) {
        // Items that are not a Domain leave the title text unchanged.
        if (obj instanceof Domain) {
            titleTextView.setText(((Domain) obj).getDisplayName());
        }
    }

}
