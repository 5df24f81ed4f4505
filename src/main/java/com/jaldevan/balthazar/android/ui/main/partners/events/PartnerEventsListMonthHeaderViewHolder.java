/*
 * Displays a month header row: newInstance inflates the header layout, the constructor binds the
 * title view, and update shows the item's text.
 */
package com.jaldevan.balthazar.android.ui.main.partners.events;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;

class PartnerEventsListMonthHeaderViewHolder extends BaseListViewHolder<Object> {

    @BindView(R.id.item_header_textview)
    TextView titleTextView;


    /**
     * Being private, the constructor can only be reached through newInstance, which always passes
     * in an inflated header view.
     */
    private PartnerEventsListMonthHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }


    static PartnerEventsListMonthHeaderViewHolder newInstance(Context context, ViewGroup parent) {
        // The parent supplies layout params but the view is not attached, leaving attachment to
        // the RecyclerView.
        final View itemView = LayoutInflater.from(context).inflate(R.layout.item_sponsor_event_month_header, parent, false);
        return new PartnerEventsListMonthHeaderViewHolder(itemView);
    }

    @Override
    public void update(int position, Object item) {

        // Items that are not strings are ignored, so a reused holder keeps its previous text.
        if (item instanceof String) {
            titleTextView.setText(item.toString());
        }
    }
}
