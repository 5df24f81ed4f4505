/*
 * Turns CategoryWithIcon items into discipline rows in a RecyclerView. Every holder shares the
 * presenter passed to the adapter. Binding a row loads its icon from a local file at a fixed small
 * size, sets the title, and sends clicks on the row to the presenter along with the row's
 * category.
 */
package com.jaldevan.balthazar.android.ui.main.selection.challenge.perso;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.CategoryWithIcon;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListAdapter;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;
import com.squareup.picasso.Picasso;

class QuizPersoDisciplineListAdapter extends BaseListAdapter<QuizPersoDisciplineListAdapter.DisciplineListViewHolder, CategoryWithIcon> {

    private final QuizPersoDisciplineListMvp.IPresenter presenter;

    QuizPersoDisciplineListAdapter(QuizPersoDisciplineListMvp.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public DisciplineListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return DisciplineListViewHolder.newInstance(parent.getContext(), parent, presenter);
    }

    @Override
    public void onBindViewHolder(DisciplineListViewHolder holder, int position) {
        // getItemAt comes from BaseListAdapter, which also holds the list that setItemList
        // replaces.
        holder.update(position, getItemAt(position));
    }

    static class DisciplineListViewHolder extends BaseListViewHolder<CategoryWithIcon> {
        @BindView(R.id.icon_discipline) ImageView iconImageView;
        @BindView(R.id.txt_title) TextView titleTextView;

        private final QuizPersoDisciplineListMvp.IPresenter presenter;

        /**
         * Pixel size taken from the small discipline icon dimension and read once for each holder.
         * Both the width and the height of the resize use it.
         */
        private int iconSize;

        private DisciplineListViewHolder(View itemView, QuizPersoDisciplineListMvp.IPresenter presenter) {
            super(itemView);
            this.presenter = presenter;
            // Must run before update, because it assigns iconImageView and titleTextView.
            ButterKnife.bind(this, itemView);
            this.iconSize = itemView.getResources().getDimensionPixelOffset(R.dimen.discipline_icon_size_small);
        }

        static DisciplineListViewHolder newInstance(Context context, ViewGroup parent, QuizPersoDisciplineListMvp.IPresenter presenter) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_quiz_perso_discipline, parent, false);
            return new DisciplineListViewHolder(itemView, presenter);
        }

        @Override
        public void update(final int position, final CategoryWithIcon category) {
            // The image is requested only when the icon's local media file exists; the request
            // itself loads that local file.
            if (category.icon() != null && category.icon().mediaFile() != null && category.icon().mediaFile().exists()) {
                // resize to a square iconSize by iconSize together with centerInside fits the
                // whole icon inside that square.
                Picasso.with(itemView.getContext())
                       .load(category.icon().mediaFile())
                       .centerInside()
                       .resize(iconSize, iconSize)
                       .into(iconImageView);
                iconImageView.setVisibility(View.VISIBLE);
            } else {
                // Holders are recycled, so a load still pending from an earlier item is cancelled
                // and the old image cleared; otherwise a previous discipline's icon could appear
                // on this row.
                Picasso.with(itemView.getContext()).cancelRequest(iconImageView);
                iconImageView.setImageDrawable(null);
            }

            titleTextView.setText(category.category().title());

            // A new listener is set on each bind so that it captures this position's category; a
            // recycled row therefore reports the item it shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onClickItem(category.category());
                }
            });
        }
    }
}
