/*
 * Shows a chapter that is in progress or not started, using one of two layouts picked in
 * newInstance and the same title and subtitle binding for both. update reflects the lock flag set
 * by the presenter: locked rows are dimmed and lose their click listener, while unlocked rows are
 * fully opaque and forward clicks to the presenter.
 */
package com.jaldevan.balthazar.android.ui.main.results.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryWithIconContentProgression;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;

public class QuizChapterResultViewHolder extends BaseListViewHolder<CategoryWithIconContentProgression> {

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.txt_subtitle)
    TextView txtSubtitle;

    private final DisciplineResultsDetailsMvp.IPresenter presenter;

    private QuizChapterResultViewHolder(View itemView, DisciplineResultsDetailsMvp.IPresenter presenter) {
        super(itemView);
        this.presenter = presenter;
        ButterKnife.bind(this, itemView);
    }

    static QuizChapterResultViewHolder newInstance(Context context,
                                                   ViewGroup parent,
                                                   DisciplineResultsDetailsMvp.IPresenter presenter,
                                                   boolean inProgress) {
        View itemView;
        // Only the layout differs between the two states; both must include txt_title and
        // txt_subtitle for the binding to succeed.
        if (inProgress) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_result_quiz_chapter_in_progress, parent, false);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_result_quiz_chapter_not_started, parent, false);
        }
        return new QuizChapterResultViewHolder(itemView, presenter);
    }

    @Override
    public void update(final int position, final CategoryWithIconContentProgression item) {
        if (item != null) {
            // Alpha and listener are reset in both branches, since a reused row may still carry
            // another item's state.
            if (item.isLocked()) {
                itemView.setAlpha(0.4f);
                itemView.setOnClickListener(null);
            } else {
                itemView.setAlpha(1f);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onItemClicked(item, position);
                    }
                });
            }
            // The lock look is applied before this check, so a row without an inner category is
            // still dimmed or made clickable, but its texts are left untouched.
            if ((item.category() == null) || (item.category().category() == null)) {
                return;
            }
            // Annals rows that have a parent show the parent's title with their own title as
            // subtitle; all other rows show only the category title.
            if (ContentType.ANNALS.equals( item.getContentType() ) && (item.parentCategory() != null)) {
                txtTitle.setText( item.parentCategory().title() );
                txtSubtitle.setVisibility( View.VISIBLE );
                txtSubtitle.setText( item.category().category().title() );
            } else {
                txtSubtitle.setVisibility( View.GONE );
                txtTitle.setText( item.category().category().title() );
            }
        }
    }

}
