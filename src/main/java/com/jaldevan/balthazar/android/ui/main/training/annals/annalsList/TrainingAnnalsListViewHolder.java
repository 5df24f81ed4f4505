/*
 * Displays one sub-category row: its title, an optional subtitle built from the coefficient and
 * duration, and a dimmed look when locked. update must run before clicks do anything, since the
 * button handlers read the category stored there. Each button sends a locked category to the
 * presenter's locked path and an open one to revision or exam mode. On a locked row, a tap
 * anywhere on the row also reaches the locked path through onClick.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.AnnalsInfo;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;
import com.jaldevan.balthazar.android.utils.FormatUtils;

class TrainingAnnalsListViewHolder extends BaseListViewHolder<TrainingAnnalsListItem> implements View.OnClickListener {

    private final TrainingAnnalsListMvp.IPresenter presenter;

    @BindView(R.id.item_training_annals_title_textview)
    TextView titleTextView;

    @BindView(R.id.item_training_annals_subtitle_textview)
    TextView subtitleTextView;

    @BindView(R.id.item_training_annals_revision_button)
    View revisionButton;

    @BindView(R.id.item_training_annals_exam_button)
    View examButton;

    /**
     * The item last passed to update; it stays null until the first update, and until then button
     * clicks are ignored.
     */
    private TrainingAnnalsListItem currentItem;

    private TrainingAnnalsListViewHolder(final View itemView, TrainingAnnalsListMvp.IPresenter presenter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.presenter = presenter;
    }

    static TrainingAnnalsListViewHolder newInstance(final Context context, final ViewGroup parent, TrainingAnnalsListMvp.IPresenter presenter) {
        // Inflated with the parent for its layout params but not attached, since the RecyclerView
        // attaches rows itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_training_annals, parent, false);
        return new TrainingAnnalsListViewHolder(itemView, presenter);
    }

    @Override
    public void update(final int position, final TrainingAnnalsListItem annalsListItem) {

        // Binding current item
        currentItem = annalsListItem;
        Category category = annalsListItem.category();

        // Push item's texts
        titleTextView.setText(category.title());
        // String resources are resolved through the row's own context.
        Context context = itemView.getContext();
        AnnalsInfo annalsInfo = category.annalsInfo();
        if (annalsInfo != null) {
            Integer coefficient = annalsInfo.coefficient();
            Integer durationInSec = annalsInfo.duration();
            boolean hasCoef = coefficient != null;
            boolean hasLength = durationInSec != null;
            // The subtitle is shown when at least one value exists. For example, coefficient 2
            // with duration 3600 gives the ponderation text for 2, the separator, then the
            // duration text for the formatted 3600 seconds. Duration alone gives only the duration
            // text.
            if (hasCoef || hasLength) {
                subtitleTextView.setVisibility(View.VISIBLE);
                StringBuilder subtitleTextBuilder = new StringBuilder();
                if (hasCoef) {
                    subtitleTextBuilder.append(context.getString(R.string.common_ponderation_text, coefficient));
                    // The separator, padded with spaces, is added only when a duration follows.
                    if (hasLength) subtitleTextBuilder.append(" ").append(context.getString(R.string.training_annals_annalsListScreen_coefAndDuration_separator)).append(" ");
                }
                if (hasLength) {
                    String durationSeparator = context.getString(R.string.common_duration_hour_separator);
                    String lengthString = FormatUtils.getHoursAndMinutesDurationString(durationInSec, durationSeparator);
                    subtitleTextBuilder.append(context.getString(R.string.common_duration_text, lengthString));
                }
                subtitleTextView.setText(subtitleTextBuilder);
            } else {
                // Holders are recycled, so visibility is set in every branch; otherwise a subtitle
                // from an earlier item could remain visible.
                subtitleTextView.setVisibility(View.GONE);
            }
        } else {
            subtitleTextView.setVisibility(View.GONE);
        }

        // Manage locked item
        boolean isLocked = category.locked();
        // Locked rows are drawn at 40% opacity.
        itemView.setAlpha(isLocked ? 0.4f : 1.0f);
        // The row listens for taps only when locked; for unlocked rows the listener is cleared, so
        // a recycled holder does not keep one from a locked item.
        itemView.setOnClickListener(!isLocked ? null : this);
    }

    @OnClick(R.id.item_training_annals_revision_button)
    public void onRevisionButtonClicked() {
        if (currentItem == null) return;

        Category category = currentItem.category();

        // The locked flag is checked again at click time, so a locked row's buttons show the
        // locked dialog instead of launching.
        if (category.locked()) {
            presenter.onCategoryLockedClicked();
        } else {
            presenter.onRevisionButtonClicked(category);
        }
    }

    @OnClick(R.id.item_training_annals_exam_button)
    public void onExamButtonClicked() {
        if (currentItem == null) return;

        Category category = currentItem.category();

        if (category.locked()) {
            presenter.onCategoryLockedClicked();
        } else {
            presenter.onExamButtonClicked(category);
        }
    }

    @Override
    public void onClick(View v) {
        // Set as the row listener only for locked items, so it reports the locked path without
        // checking the category.
        presenter.onCategoryLockedClicked();
    }

}
