/*
 * Shows one domain section header in the jobs list by inflating the header layout, binding its
 * title and writing the Domain's display name into it.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.list;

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

public class JobListHeaderViewHolder extends BaseListViewHolder<Object> {

    @BindView(R.id.item_header_textview)
    TextView titleTextView;

    static JobListHeaderViewHolder newInstance(Context context, ViewGroup parent) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_header_jobs, parent, false);
        return new JobListHeaderViewHolder(view);
    }

    private JobListHeaderViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    @Override
    public void update(int itemPosition, Object obj) {
        // Non-Domain objects leave the previous text in place; the adapter only routes Domain
        // items to this holder.
        if (obj instanceof Domain) {
            titleTextView.setText(((Domain)obj).getDisplayName());
        }
    }
}
