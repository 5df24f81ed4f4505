/*
 * Renders one row of a discipline results list from a CategoryWithIconContentProgression. When the
 * item has no category title, the row becomes a non-clickable "global result" summary with a large
 * progress ring. Otherwise it shows the discipline icon, title and status, plus a small ring. The
 * row becomes tappable, forwarding to the presenter, only when child progressions exist. Score
 * text and progress are applied last, for both kinds of row, whenever the item is non-null. Views
 * come from ButterKnife binding in the constructor, and pixel sizes are read once from dimension
 * resources.
 */
package com.jaldevan.balthazar.android.ui.main.results.courseAndQuiz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryWithIconContentProgression;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;
import com.jaldevan.balthazar.android.ui.main.results.abstractContent.ContentResultsMvp;
import com.squareup.picasso.Picasso;

public class CourseAndQuizDisciplineResultsViewHolder
        extends BaseListViewHolder<CategoryWithIconContentProgression> {

    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.txt_score)
    TextView txtScore;
    @BindView(R.id.txt_description)
    TextView txtDescription;
    @BindView(R.id.progress)
    ProgressBar progressScore;
    @BindView(R.id.btn_more)
    View btnMore;
    @BindView(R.id.img_no_content)
    ImageView imgNoContent;

    /**
     * Pixel sizes are resolved once per holder. disciplineSize is the square the icon is resized
     * to. progressSize and progressSizeBig are the ring sizes for discipline rows and the total
     * row.
     */
    private int disciplineSize;
    private int progressSize, progressSizeBig;

    private final ContentResultsMvp.IPresenter presenter;


    private CourseAndQuizDisciplineResultsViewHolder(View itemView, ContentResultsMvp.IPresenter presenter) {
        super(itemView);
        disciplineSize = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.discipline_icon_size_small);
        progressSize = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.result_progress_size);
        progressSizeBig = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.result_total_progress_size);
        this.presenter = presenter;
        // Binding happens after the sizes are read. From here on the @BindView fields are non-null
        // until unbind.
        ButterKnife.bind(this, itemView);
    }

    static CourseAndQuizDisciplineResultsViewHolder newInstance(Context context, ViewGroup parent, ContentResultsMvp.IPresenter presenter) {
        // The row is inflated without attaching it to the parent; the list attaches it later.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_result_discipline, parent, false);
        return new CourseAndQuizDisciplineResultsViewHolder(itemView, presenter);
    }

    @Override
    public void update(final int position, final CategoryWithIconContentProgression item) {

        // A null item, or a missing category at either level, selects the total-result layout.
        // Each branch sets the same views, so a holder rebound from the other kind of row shows no
        // leftover visibility or click state.
        if (item == null || item.category() == null || item.category().category() == null) {
            //total result
            itemView.setOnClickListener(null);
            btnMore.setVisibility(View.GONE);
            itemView.setClickable(false);

            txtDescription.setVisibility(View.INVISIBLE);
            icon.setVisibility(View.INVISIBLE);
            imgNoContent.setVisibility(View.GONE);

            txtTitle.setText(R.string.resultsScreen_quiz_global_result_title_text);

            progressScore.setVisibility(View.VISIBLE);
            txtScore.setVisibility(View.VISIBLE);
            // The layout params object is edited in place to enlarge the ring, for example to the
            // result_total_progress_size dimension on both axes.
            ViewGroup.LayoutParams lp = progressScore.getLayoutParams();
            lp.height = progressSizeBig;
            lp.width = progressSizeBig;
        } else {
            //Icon
            if (item.category().icon() == null || item.category().icon().mediaFile() == null) {
                icon.setVisibility(View.GONE);

            } else {
                icon.setVisibility(View.VISIBLE);

                // The icon loads asynchronously. It is resized to a disciplineSize square and
                // centered inside it.
                Picasso
                        .with(itemView.getContext())
                        .load(item.category().icon().mediaFile())
                        .centerInside()
                        .resize(disciplineSize, disciplineSize)
                        .into(icon);
            }

            //Title
            txtTitle.setText(item.category().category().title());

            //Description
            txtDescription.setVisibility(View.VISIBLE);
            // A row counts as started once at least one content is completed. Zero completed shows
            // the no-content image, keeps the ring's space with INVISIBLE, and removes the score
            // text.
            if (item.numberOfContentCompleted() > 0) {
                imgNoContent.setVisibility(View.GONE);

                txtDescription.setText(String.format(txtDescription.getContext().getString(R.string.courseAndQuiz_quizResult_correct_percent_text)));

                progressScore.setVisibility(View.VISIBLE);
                txtScore.setVisibility(View.VISIBLE);
            } else {
                imgNoContent.setVisibility(View.VISIBLE);
                txtDescription.setText(R.string.resultsScreen_quiz_discipline_not_started_title_text);

                progressScore.setVisibility(View.INVISIBLE);
                txtScore.setVisibility(View.GONE);
            }
            // The small size is written back every time, because a holder last bound as the total
            // row still carries the big size.
            ViewGroup.LayoutParams lp = progressScore.getLayoutParams();
            lp.height = progressSize;
            lp.width = progressSize;

            //Press event
            if (item.childrenCategoryProgressions() == null || item.childrenCategoryProgressions().isEmpty()) {
                itemView.setOnClickListener(null);
                btnMore.setVisibility(View.GONE);
                itemView.setClickable(false);
            } else {
                btnMore.setVisibility(View.VISIBLE);
                itemView.setClickable(true);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener captures this bind's item and position. Rebinding replaces
                        // the listener, so a tap reports what the row currently shows.
                        presenter.onItemClicked(item, position);
                    }
                });
            }
        }

        // The score is applied to both row kinds and used as-is for progress. For example, a score
        // of 75 yields the percent string built from "75" and a ring progress of 75.
        if (item != null) {
            String percentageText = txtScore.getContext().getString(R.string.courseAndQuiz_quizResult_correctAnswers_percent_text, String.valueOf(item.getScore()));
            txtScore.setText(percentageText);
            progressScore.setProgress(item.getScore());
        }
    }
}
