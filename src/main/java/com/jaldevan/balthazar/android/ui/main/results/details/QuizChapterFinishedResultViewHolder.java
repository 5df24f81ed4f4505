/*
 * Shows one finished quiz chapter in the results list: title, optional subtitle, score text,
 * progress bar and a mention label chosen from the score. newInstance inflates the row layout and
 * the constructor binds its views through ButterKnife, so update can then run on every rebind.
 * update computes the percentage once, feeds it to the mention, the score text and the progress
 * bar, and wires row clicks to the presenter.
 */
package com.jaldevan.balthazar.android.ui.main.results.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryWithIconContentProgression;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;
import com.jaldevan.balthazar.android.utils.CalculationUtils;
import com.jaldevan.balthazar.android.utils.UIUtils;

public class QuizChapterFinishedResultViewHolder extends BaseListViewHolder<CategoryWithIconContentProgression> {

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.txt_subtitle)
    TextView txtSubtitle;

    @BindView(R.id.txt_score)
    TextView txtScore;

    @BindView(R.id.txt_description)
    TextView txtDescription;

    @BindView(R.id.progress)
    ProgressBar progressScore;

    /**
     * Receives row clicks through onItemClicked.
     */
    private final DisciplineResultsDetailsMvp.IPresenter presenter;

    private QuizChapterFinishedResultViewHolder(View itemView, DisciplineResultsDetailsMvp.IPresenter presenter) {
        super(itemView);
        this.presenter = presenter;
        // Runs after super so itemView exists; fills the @BindView fields from it.
        ButterKnife.bind(this, itemView);
    }

    static QuizChapterFinishedResultViewHolder newInstance(Context context,
                                                   ViewGroup parent,
                                                   DisciplineResultsDetailsMvp.IPresenter presenter) {
        // Inflated against parent for its layout params but not attached, leaving attachment to
        // the list.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_result_quiz_chapter_finished, parent, false);
        return new QuizChapterFinishedResultViewHolder(itemView, presenter);
    }

    @Override
    public void update(final int position, final CategoryWithIconContentProgression item) {
        if (item != null) {
            // Score from the correct and completed counts; this one value drives the mention, the
            // score text and the progress bar.
            int correctAnswersPercentage = CalculationUtils.getScore(item.numberOfContentCorrect(), item.numberOfContentCompleted());
            // Annals rows that have a parent show the parent's title above their own category
            // title; all other rows hide the subtitle and show only the category title.
            if (ContentType.ANNALS.equals( item.getContentType() ) && (item.parentCategory() != null)) {
                txtTitle.setText( item.parentCategory().title() );
                txtSubtitle.setVisibility( View.VISIBLE );
                txtSubtitle.setText( item.category().category().title() );
            } else {
                txtSubtitle.setVisibility( View.GONE );
                txtTitle.setText( item.category().category().title() );
            }

            // Mention
            updateMention(correctAnswersPercentage);

            // Score
            String percentageText = txtScore.getContext().getString( R.string.courseAndQuiz_quizResult_correctAnswers_percent_text, String.valueOf(correctAnswersPercentage));
            txtScore.setText( percentageText );
            progressScore.setProgress(correctAnswersPercentage);

            // Set on every update because the holder is reused; the listener captures this item
            // and its position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onItemClicked(item, position);
                }
            });
        }
    }

    private void updateMention(int correctAnswerPercentage) {
        // Quiz.getMention picks the band from the percentage; this switch only maps the band to a
        // label resource.
        Quiz.QUIZ_MENTION mention = Quiz.getMention( correctAnswerPercentage );
        int mentionRes;
        switch (mention) {
            case REPEAT_A_YEAR:
                mentionRes = R.string.quizMention_0_25_percent;
                break;

            case RETAKE:
                mentionRes = R.string.quizMention_25_50_percent;
                break;

            case GOOD_ENOUGH:
                mentionRes = R.string.quizMention_50_60_percent;
                break;

            case WELL:
                mentionRes = R.string.quizMention_60_80_percent;
                break;

            case PERFECT:
                mentionRes = R.string.quizMention_100_percent;
                break;

            // Any mention not listed above gets the 80-100 label.
            default:
                mentionRes = R.string.quizMention_80_100_percent;
                break;
        }
        // Comparing resource ids singles out the PERFECT case, whose label comes from UIUtils
        // given both a smiley and a no-smiley string; every label is then wrapped in the mention
        // text format.
        if (R.string.quizMention_100_percent == mentionRes) {
            txtDescription.setText(
                    txtDescription.getContext().getString(R.string.courseAndQuiz_quizResult_mention_text,
                            UIUtils.getLabelWithSmiley(txtDescription.getContext(), R.string.quizMention_100_percent, R.string.quizMention_100_percent_no_smiley)));
        } else {
            txtDescription.setText(
                    txtDescription.getContext().getString(R.string.courseAndQuiz_quizResult_mention_text,
                            txtDescription.getContext().getString( mentionRes )));
        }
    }

}
