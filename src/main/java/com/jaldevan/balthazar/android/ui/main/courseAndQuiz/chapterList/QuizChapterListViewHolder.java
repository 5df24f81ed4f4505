/*
 * Shows one quiz chapter as a list row whose status line and icon reflect how far the chapter has
 * been answered. A chapter not started shows nothing, a partly done one shows an in-progress
 * label, and a fully completed one shows a percentage score with a like or dislike icon. update
 * stores the item, hooks the row click to the presenter, rewrites progress when in screenshot
 * mode, then calls updateStatus to lay out the title and status. Locked chapters are dimmed but
 * stay clickable.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.chapterList;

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

import com.jaldevan.balthazar.android.BaseApplication;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;
import com.jaldevan.balthazar.android.utils.UIUtils;

class QuizChapterListViewHolder extends BaseListViewHolder<CourseChapterListItem> {

    //score from which the "like" icon is shown instead of the "dislike" one
    private static final int SCORE_THRESHOLD = 80;

    @BindView(R.id.item_course_chapter_label_textview)
    TextView txtTitle;

    @BindView(R.id.item_course_chapter_progression_textview)
    TextView txtStatus;

    @BindView(R.id.item_course_chapter_fav_button)
    ImageView btnFavorite;

    @BindView(R.id.item_quiz_chapter_icon)
    ImageView imgIcon;

    @BindColor(R.color.colorChapterQuizStatus)
    int colorStatusFinished;

    @BindColor(R.color.colorChapterChecked)
    int colorStatusInProgress;

    @BindDimen(R.dimen.spacing_card_horizontal_half)
    int paddingBottomTitle;

    /**
     * Set by each update, possibly to null, and read by the row click listener.
     */
    private CourseChapterListItem currentItem;
    private final CourseChapterListMvp.IPresenter presenter;

    public QuizChapterListViewHolder(View itemView, CourseChapterListMvp.IPresenter presenter) {
        super(itemView);
        this.presenter = presenter;
        // Product of Butterknife: Inject views fields.
        ButterKnife.bind(this, itemView);
    }

    static QuizChapterListViewHolder newInstance(Context context, ViewGroup parent, CourseChapterListMvp.IPresenter presenter) {
        final View itemView = LayoutInflater.from(context).inflate(R.layout.item_quiz_chapter, parent, false);
        return new QuizChapterListViewHolder(itemView, presenter);
    }

    @Override
    public void update(int position, final CourseChapterListItem item) {

        currentItem = item;
        if (currentItem != null) {
            txtTitle.setText(item.category().title());

            // A new listener is set on each bind. It reads currentItem at click time, so after a
            // rebind it sends the newer item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onChapterClicked(currentItem);
                }
            });

            // In screenshot mode the item's own counts are overwritten by position so each status
            // appears. With 20 contents, position 0 gets 20 completed and (int)(0.86f*20)=17
            // correct, scoring 85 with a like icon. Position 1 gets 7 correct, scoring 35 with a
            // dislike icon. Position 2 gets 19 completed, so it shows as in progress. Later rows
            // show as not started.
            if (BaseApplication.isScreenshotMode(itemView.getContext())) {

                if (position == 0) {
                    item.setNumberOfContentCompleted(item.numberOfContentTotal());
                    item.setNumberOfContentCorrect((int)(0.86f * item.numberOfContentTotal()));
                    item.setFavorite(true);
                } else if (position == 1) {
                    item.setNumberOfContentCorrect((int)(0.35f * item.numberOfContentTotal()));
                    item.setNumberOfContentCompleted(item.numberOfContentTotal());
                } else if (position == 2) {
                    item.setNumberOfContentCompleted(item.numberOfContentTotal() - 1);
                    item.setFavorite(true);
                } else {
                    item.setNumberOfContentCompleted(0);
                }
            }

            updateStatus(item);

            UIUtils.increaseTouchArea(itemView, btnFavorite, 50, 50);

            //locked
            boolean isLocked = item.isLocked();
            // Locked rows drop to 40% opacity. The click listener set above stays, so they still
            // report clicks.
            itemView.setAlpha(isLocked ? 0.4f : 1f);
        }
    }

    private void updateStatus(CourseChapterListItem item) {
        if (item != null) {
            // For a chapter not started, the status line is hidden, the icon is cleared, and the
            // title is centered vertically with bottom padding.
            if (item.numberOfContentCompleted() == 0) {
                txtStatus.setVisibility(View.GONE);
                imgIcon.setImageDrawable(null);
                UIUtils.setCenterVerticalInRelativeLayout(txtTitle, true);
                txtTitle.setPadding(0, 0, 0, paddingBottomTitle);
            } else if (item.numberOfContentCompleted() < item.numberOfContentTotal()) {
                // Each branch resets the title's centering and padding, the status visibility and
                // the icon, because a recycled row may still carry another branch's settings.
                UIUtils.setCenterVerticalInRelativeLayout(txtTitle, false);
                txtTitle.setPadding(0, 0, 0, 0);
                txtStatus.setVisibility(View.VISIBLE);
                txtStatus.setText(R.string.common_progression_in_progress_label);
                txtStatus.setTextColor(colorStatusInProgress);
                imgIcon.setImageDrawable(null);
            } else {
                // This branch is reached when the completed count is at least the total, so the
                // status shows the score.
                UIUtils.setCenterVerticalInRelativeLayout(txtTitle, false);
                txtTitle.setPadding(0, 0, 0, 0);
                txtStatus.setVisibility(View.VISIBLE);
                txtStatus.setTextColor(colorStatusFinished);
                // The score is the rounded percentage of correct contents. For example, 7 correct
                // of 9 gives 7/9*100=77.8, which rounds to 78.
                int score = Math.round((float)item.getNumberOfContentCorrect() / (float)item.numberOfContentTotal()*100.f);
                txtStatus.setText(txtStatus.getContext().getString(R.string.courseAndQuiz_quizChapterListScreen_score_text, score));
                // The threshold is inclusive: 8 of 10 gives exactly 80 and shows the like icon,
                // while 78 shows dislike.
                if(score >= SCORE_THRESHOLD) {
                    imgIcon.setImageResource(R.drawable.ic_like);
                } else {
                    imgIcon.setImageResource(R.drawable.ic_dislike);
                }
            }
        }
    }
}
