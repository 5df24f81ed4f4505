/*
 * Builds and binds the discipline-list rows that AdsListAdapter places among its ads.
 * getItemViewType turns each item's sharing flag into a view type, and onCreateViewHolder uses
 * that type to build either a share-card holder or a discipline holder. onBindViewHolder then
 * updates only discipline holders. Both kinds of holder get the presenter passed to this adapter's
 * constructor, so share clicks and row actions reach the same presenter.
 */
package com.jaldevan.balthazar.android.ui.main.training.testing.disciplineList;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.ads.adsList.BaseAdsListAdapterDelegate;
import com.jaldevan.balthazar.android.utils.UIUtils;

class TrainingTestingDisciplineListAdapter extends BaseAdsListAdapterDelegate<TrainingTestingDisciplineListItem> {

    private final TrainingTestingDisciplineListMvp.IPresenter presenter;


    public TrainingTestingDisciplineListAdapter(TrainingTestingDisciplineListMvp.IPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (TYPE_SHARING == viewType) {

            return new SharingItemViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_share_card, parent, false),
                    presenter);
        } else {

            return TrainingTestingDisciplineListViewHolder.newInstance(parent.getContext(), parent, presenter);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int itemPosition, TrainingTestingDisciplineListItem item) {

        // Share holders are skipped because their text is set once in their constructor and does
        // not depend on position or item.
        if (holder instanceof TrainingTestingDisciplineListViewHolder) {
            ((TrainingTestingDisciplineListViewHolder) holder).update(itemPosition, item);
        }
    }

    @Override
    public int getItemViewType(int itemPosition, TrainingTestingDisciplineListItem item) {

        // Example: the placeholder that setDisciplineListWithSharingCard puts first has its flag
        // set, so it gets 1 and the share layout, while every discipline item gets 0.
        return item.isSharingItem() ? TYPE_SHARING : TYPE_ITEM;
    }

    static class SharingItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_description)
        TextView txtDescription;

        private final TrainingTestingDisciplineListMvp.IPresenter presenter;

        private SharingItemViewHolder(View itemView, final TrainingTestingDisciplineListMvp.IPresenter presenter) {
            super(itemView);

            this.presenter = presenter;
            // Binding has to happen before the next statement, since txtDescription stays null
            // until the view binder fills it.
            ButterKnife.bind(this, itemView);

            // The label is set once at creation, so a recycled share holder keeps its text without
            // rebinding.
            txtDescription.setText(UIUtils
                    .getLabelWithSmiley(itemView.getContext(), R.string.courseAndQuizDisciplineListScreen_sharingCard_text, R.string.courseAndQuizDisciplineListScreen_sharingCard_text_no_smiley));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The application label is read at click time from the clicked view's context,
                    // and the presenter gets it together with the share request.
                    CharSequence applicationName = v.getContext().getPackageManager().getApplicationLabel(v.getContext()
                            .getApplicationInfo());
                    presenter.onShareButtonClicked(applicationName);
                }
            });
        }
    }

    /**
     * Compared against viewType in onCreateViewHolder, where TYPE_SHARING selects the share card
     * and any other value selects the discipline holder.
     */
    private static final int TYPE_ITEM = 0;

    private static final int TYPE_SHARING = 1;
}
