/*
 * Shows one discipline row in the training annals list, with an icon loaded from a file, the
 * category title and a completed-out-of-total count, and passes row taps to the presenter.
 * newInstance inflates the row layout and calls the private constructor, which binds and tints the
 * views. update then fills them for an item and stores that item, so onClick can report its
 * category to presenter.onDisciplineClicked.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.disciplineList;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;
import com.squareup.picasso.Picasso;

class TrainingAnnalsDisciplineListViewHolder extends BaseListViewHolder<TrainingAnnalsDisciplineListItem> implements View.OnClickListener {

    private final TrainingAnnalsDisciplineListMvp.IPresenter presenter;
    @BindView(R.id.item_training_discipline_icon_imageview) ImageView iconImageView;
    @BindView(R.id.item_training_discipline_title_textview) TextView titleTextView;
    @BindView(R.id.item_training_discipline_progression_textview) TextView progressionTextView;
    private TrainingAnnalsDisciplineListItem currentItem;
    /**
     * Icon edge in pixels, read once per holder and used as both width and height of the Picasso
     * resize.
     */
    private int iconSize;


    private TrainingAnnalsDisciplineListViewHolder(View itemView, TrainingAnnalsDisciplineListMvp.IPresenter presenter) {
        super(itemView);
        this.presenter = presenter;
        iconSize = itemView.getResources().getDimensionPixelOffset(R.dimen.discipline_icon_size);
        itemView.setOnClickListener(this);
        // Binding has to come before the tint below, because iconImageView stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this, itemView);
        // The green tint is set once per holder; update never changes the color filter, so it
        // applies to every item shown in this row.
        iconImageView.setColorFilter(ContextCompat.getColor(this.itemView.getContext(), R.color.colorGreen));
    }


    static TrainingAnnalsDisciplineListViewHolder newInstance(Context context, ViewGroup parent, TrainingAnnalsDisciplineListMvp.IPresenter presenter) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_training_discipline, parent, false);
        return new TrainingAnnalsDisciplineListViewHolder(itemView, presenter);
    }


    @Override
    public void update(int position, TrainingAnnalsDisciplineListItem disciplineListItem) {
        // Kept so a tap reports the item that update was last called with, not an earlier one.
        currentItem = disciplineListItem;

        //Icon
        if (disciplineListItem.categoryIcon() != null && disciplineListItem.categoryIcon().exists()) {
            // Only an icon file that exists is loaded; centerInside with resize scales it to fit
            // within iconSize by iconSize without cropping.
            Picasso.with(itemView.getContext())
                    .load(disciplineListItem.categoryIcon())
                    .centerInside()
                    .resize(iconSize, iconSize)
                    .into(iconImageView);
            iconImageView.setVisibility(View.VISIBLE);
        }
        else {
            // INVISIBLE rather than GONE keeps the space the icon takes in the row layout.
            iconImageView.setVisibility(View.INVISIBLE);
        }

        //Title
        titleTextView.setText(disciplineListItem.category().title());

        //Progression
        String progressionText = itemView.getContext().getString(R.string.training_annals_disciplineListScreen_progression_text, disciplineListItem.numberOfAnnalsCompleted(), disciplineListItem.totalNumberOfAnnals());
        // The format string receives the completed count, then the total, for example 3 and 10.
        progressionTextView.setText(progressionText);
    }


    @Override
    public void onClick(View v) {
        // Ignores taps that arrive before update has set any item.
        if (currentItem != null) {
            presenter.onDisciplineClicked(currentItem.category());
        }
    }

}
