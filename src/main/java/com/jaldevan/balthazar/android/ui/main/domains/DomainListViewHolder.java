/*
 * Row of the horizontal domain strip. It shows a domain's display name, forwards clicks to the
 * presenter with the domain and its bound position, and turns the title white when the row is
 * selected. newInstance inflates the row without attaching it to the parent, since the
 * RecyclerView attaches rows itself. Only the change toward white is animated; a row leaving
 * selection resets immediately.
 */
package com.jaldevan.balthazar.android.ui.main.domains;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.sponsors.Domain;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;

class DomainListViewHolder extends BaseListViewHolder<Domain> {

    private static final int ANIM_TEXTCOLOR_DURATION = 100;

    @BindColor(R.color.tomato)
    int colorTextUnselected;

    @BindView(R.id.txt_title)
    TextView titleTextView;

    private ObjectAnimator     alphaAnimator;

    private final DomainsListMvp.IPresenter presenter;

    private DomainListViewHolder(View itemView, DomainsListMvp.IPresenter presenter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.presenter = presenter;
    }

    static DomainListViewHolder newInstance(Context context, ViewGroup parent, DomainsListMvp.IPresenter presenter) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_domain_tag, parent, false);
        return new DomainListViewHolder(itemView, presenter);
    }

    /**
     * The adapter calls the three-argument update instead, and this override leaves the row
     * untouched.
     */
    @Override
    public void update(int position, Domain item) {
    }

    public void update(final int position, final Domain domain, int selectedPosition) {
        // A null domain leaves the row's previous text, click listener and colour in place; on a
        // recycled row these belong to another domain.
        if(domain != null) {
            titleTextView.setText(domain.getDisplayName());
            // The listener is replaced on every bind so the captured domain and position match the
            // current binding.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onDomainClicked(domain, position);
                }
            });
            // Animates to white only for the selected row that is not already white. A recycled
            // white or still animating row that is no longer selected resets at once, with no animation.
            if(position == selectedPosition  && titleTextView.getCurrentTextColor() != Color.WHITE && (alphaAnimator == null || !alphaAnimator.isRunning())) {
                alphaAnimator = ObjectAnimator.ofObject(titleTextView, "textColor", new ArgbEvaluator(), colorTextUnselected, Color.WHITE).setDuration(ANIM_TEXTCOLOR_DURATION);
                alphaAnimator.start();
            } else if(position != selectedPosition && (titleTextView.getCurrentTextColor() == Color.WHITE || (alphaAnimator != null && alphaAnimator.isRunning()))) {
                if(alphaAnimator != null) {
                    alphaAnimator.cancel();
                }
                titleTextView.setTextColor(colorTextUnselected);
            }
        }
    }

}
