/*
 * Shows a String item as a heading row inflated from item_partners_header, with its text view
 * bound by ButterKnife when the holder is built.
 */
package com.jaldevan.balthazar.android.ui.main.situationalForm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;

public class SituationalFormHeaderViewHolder extends BaseListViewHolder<Object> {

    @BindView(R.id.item_header_textview)
    TextView titleTextView;

    private SituationalFormHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    static SituationalFormHeaderViewHolder newInstance(Context context, ViewGroup parent) {
        // Inflated with attachToRoot false, so the parent only supplies layout parameters and the
        // row is not attached here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_partners_header, parent, false);
        return new SituationalFormHeaderViewHolder(view);
    }

    @Override
    public void update(int position, Object obj) {
        // Null or non-String items leave the previous text in place, so a reused holder keeps its
        // old heading.
        if (obj != null && obj instanceof String) {
            titleTextView.setText((String)obj);
        }
    }

}
