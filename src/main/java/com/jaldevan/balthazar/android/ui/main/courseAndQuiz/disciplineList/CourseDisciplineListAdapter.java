/*
 * List adapter delegate for the discipline screen with three row kinds: a discipline entry, a
 * missing-content notice and a sharing card. getItemViewType picks the kind from the item's flags,
 * and onCreateViewHolder inflates the matching layout and holder. Each holder gets the same
 * presenter and forwards its clicks to it. Only discipline rows are refreshed on bind; the other
 * two show fixed content set when they are built.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineList;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.ads.adsList.BaseAdsListAdapterDelegate;
import com.jaldevan.balthazar.android.utils.UIUtils;
import com.squareup.picasso.Picasso;

class CourseDisciplineListAdapter extends BaseAdsListAdapterDelegate<CourseDisciplineListItem> {

    /**
     * View-type codes. getItemViewType returns one of them and onCreateViewHolder switches on it,
     * so the two methods must agree.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_MISSING_CONTENT = 1;
    private static final int TYPE_SHARING = 2;

    private final CourseDisciplineListMvp.IPresenter presenter;

    /*package*/ CourseDisciplineListAdapter(CourseDisciplineListMvp.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any type other than missing-content or sharing, TYPE_ITEM included, falls through to a
        // discipline row.
        if (TYPE_MISSING_CONTENT == viewType) {
            viewHolder = new CourseDisciplineListAdapter.MissingContentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_discipline_missing_content, parent, false), presenter);
        } else if (TYPE_SHARING == viewType) {
            viewHolder = new CourseDisciplineListAdapter.SharingItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_share_card, parent, false), presenter);
        } else {
            viewHolder = new CourseDisciplineListAdapter.CourseDisciplineListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_discipline, parent, false), presenter);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int itemPosition, CourseDisciplineListItem item) {
        // Missing-content and sharing holders carry nothing item-specific, so they are skipped.
        if (holder instanceof CourseDisciplineListAdapter.CourseDisciplineListViewHolder) {
            ((CourseDisciplineListAdapter.CourseDisciplineListViewHolder) holder).update(item);
        }
    }

    @Override
    public int getItemViewType(int itemPosition, CourseDisciplineListItem item) {
        // Missing-content is checked first. An item flagged both missing-content and sharing is
        // shown as missing-content (type 1).
        return item.isMissingContent() ? TYPE_MISSING_CONTENT :
                item.isSharingCard() ? TYPE_SHARING : TYPE_ITEM;
    }


    static class CourseDisciplineListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_course_discipline_layout)
        /*package*/ View layout;

        @BindView(R.id.item_course_discipline_icon_imageview)
        /*package*/ ImageView iconImageView;

        @BindView(R.id.item_course_discipline_title_textview)
        /*package*/ TextView titleTextView;

        private final CourseDisciplineListMvp.IPresenter presenter;

        /**
         * The holder is recycled across positions, so the click handler reports whichever item was
         * bound last rather than a position.
         */
        private CourseDisciplineListItem currentItem;
        private int iconSize;

        private CourseDisciplineListViewHolder(View itemView, CourseDisciplineListMvp.IPresenter presenter) {
            super(itemView);
            this.presenter = presenter;
            ButterKnife.bind(this, itemView);
            // Square target size, in whole pixels, for resizing the loaded icon.
            iconSize = itemView.getResources().getDimensionPixelOffset(R.dimen.discipline_icon_size);
        }

        private void update(CourseDisciplineListItem disciplineItem) {
            currentItem = disciplineItem;
            Category category = disciplineItem.category();

            // The icon is loaded only when the file is set and exists on disk. Otherwise it is
            // made INVISIBLE rather than GONE, which keeps the row's text aligned with rows that
            // do have icons.
            if (disciplineItem.categoryIcon() != null && disciplineItem.categoryIcon().exists()) {
                Picasso.with(itemView.getContext())
                        .load(disciplineItem.categoryIcon())
                        .centerInside()
                        .resize(iconSize, iconSize)
                        .into(iconImageView);
                iconImageView.setVisibility(View.VISIBLE);
            } else {
                iconImageView.setVisibility(View.INVISIBLE);
            }
            // Requires a non-null category; a null one would throw here.
            titleTextView.setText(category.title());

            // A row with no quizzes, annals or courses is not clickable, so it never reaches
            // onItemClicked.
            layout.setClickable(disciplineItem.hasQuizzes() || disciplineItem.hasAnnals() || disciplineItem.hasCourses());
        }

        @OnClick(R.id.item_course_discipline_layout)
        public void onItemClicked() {
            presenter.onClickItem(currentItem);
        }
    }

    static class MissingContentViewHolder extends RecyclerView.ViewHolder {

        private final CourseDisciplineListMvp.IPresenter presenter;

        private MissingContentViewHolder(View itemView, CourseDisciplineListMvp.IPresenter presenter) {
            super(itemView);
            this.presenter = presenter;
            ButterKnife.bind(this, itemView);
            // Background alpha 120 of 255 leaves it about 47 percent opaque. The null check covers
            // layouts without a background.
            if (itemView.getBackground() != null) {
                itemView.getBackground().setAlpha(120);
            }
        }

        @OnClick(R.id.btn_update)
        public void onItemClicked() {
            presenter.onErrorButtonClicked();
        }
    }

    static class SharingItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_description)
        TextView txtDescription;

        private final CourseDisciplineListMvp.IPresenter presenter;

        private SharingItemViewHolder(View itemView, CourseDisciplineListMvp.IPresenter presenter) {
            super(itemView);
            this.presenter = presenter;
            ButterKnife.bind(this, itemView);
            // The text does not depend on the item, so it is set once at construction and survives
            // recycling.
            txtDescription.setText(UIUtils.getLabelWithSmiley(itemView.getContext(), R.string.courseAndQuizDisciplineListScreen_sharingCard_text, R.string.courseAndQuizDisciplineListScreen_sharingCard_text_no_smiley));
            // The whole card is the click target. It is wired here directly, which is why its
            // binder has no listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The application's display label is looked up at click time and passed to the
                    // presenter for the share action.
                    CharSequence applicationName = v.getContext().getPackageManager()
                            .getApplicationLabel(v.getContext().getApplicationInfo());
                    presenter.onShareButtonClicked(applicationName);
                }
            });
        }
    }
}
