/*
 * Draws one quiz row and reports clicks on it. update stores the item, sets the title, hides the
 * favourite button and registers the holder as the row's click listener. updateStatus then picks
 * one of three layouts from the completed and total counts, and for finished quizzes shows a score
 * with a like or dislike icon. Clicks pass the stored item's quiz to the presenter.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.annals.quizList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;
import com.jaldevan.balthazar.android.utils.UIUtils;

class AnnalsQuizListViewHolder extends BaseListViewHolder<AnnalsQuizListItem> implements View.OnClickListener {
    /**
     * A percentage score at or above this gets the like icon; anything below gets the dislike
     * icon.
     */
    private static final int SCORE_THRESHOLD = 80;
    @BindView(R.id.item_course_chapter_label_textview)
    TextView txtTitle;
    @BindView(R.id.item_course_chapter_progression_textview)
    TextView txtStatus;
    @BindView(R.id.item_course_chapter_fav_button)
    ImageView btnFavorite;
    @BindView(R.id.item_quiz_chapter_icon)
    ImageView imgIcon;
    @BindColor(R.color.colorChapterChecked)
    int colorStatusInProgress;
    @BindColor(R.color.colorChapterQuizStatus)
    int colorStatusFinished;
    @BindDimen(R.dimen.spacing_card_horizontal_half)
    int  paddingBottomTitle;

    private final AnnalsQuizListMvp.IPresenter presenter;
    private AnnalsQuizListItem currentItem;

    public AnnalsQuizListViewHolder(View itemView, AnnalsQuizListMvp.IPresenter presenter) {
        super(itemView);

        this.presenter = presenter;

        ButterKnife.bind(this, itemView);
    }

    static AnnalsQuizListViewHolder newInstance(Context context, ViewGroup parent, AnnalsQuizListMvp.IPresenter presenter) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_quiz_chapter, parent, false);

        return new AnnalsQuizListViewHolder(itemView, presenter);
    }

    @Override
    public void update(int position, AnnalsQuizListItem item) {
        // Stored so onClick knows which quiz this row shows, since the list reuses holders for
        // different positions.
        currentItem = item;

        if (currentItem != null) {
            txtTitle.setText(item.quiz().title());
            updateStatus(item);
            itemView.setOnClickListener(this);
            btnFavorite.setVisibility(View.INVISIBLE);
        }
    }

    private void updateStatus(AnnalsQuizListItem item) {

        if (item != null) {
            // Nothing completed: the status is hidden, there is no icon, and the title is centred
            // vertically with bottom padding instead.
            if( item.numberOfContentCompleted() == 0) {
                txtStatus.setVisibility(View.GONE);
                // Clearing the drawable matters because a reused holder may still show the
                // previous row's icon; the in-progress branch clears it for the same reason.
                imgIcon.setImageDrawable(null);
                UIUtils.setCenterVerticalInRelativeLayout(txtTitle, true);
                txtTitle.setPadding(0,0,0,paddingBottomTitle);
            } else if(item.numberOfContentCompleted() < item.numberOfContentTotal()) {
                UIUtils.setCenterVerticalInRelativeLayout(txtTitle, false);
                txtTitle.setPadding(0,30,0,0);
                txtStatus.setVisibility(View.VISIBLE);
                txtStatus.setText(R.string.common_progression_in_progress_label);
                txtStatus.setTextColor(colorStatusInProgress);
                imgIcon.setImageDrawable(null);
            } else {
                UIUtils.setCenterVerticalInRelativeLayout(txtTitle, false);
                txtTitle.setPadding(0,0,0,0);
                txtStatus.setVisibility(View.VISIBLE);
                txtStatus.setTextColor(colorStatusFinished);
                // The score is correct over total as a rounded percentage. For example, 7 of 9
                // gives 77.78, which rounds to 78 and falls below the threshold, so the dislike
                // icon shows. 8 of 10 gives exactly 80 and shows the like icon.
                int score = Math.round(((float) item.getNumberOfContentCorrect() / item.numberOfContentTotal()) * 100f);
                txtStatus.setText(txtStatus.getContext().getString(R.string.courseAndQuiz_quizChapterListScreen_score_text, score));
                if(score >= SCORE_THRESHOLD) {
                    imgIcon.setImageResource(R.drawable.ic_like);
                } else {
                    imgIcon.setImageResource(R.drawable.ic_dislike);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        presenter.onQuizClicked(currentItem.quiz());
    }
}
