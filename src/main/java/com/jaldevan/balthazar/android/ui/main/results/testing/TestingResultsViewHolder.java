/*
 * Renders one results row for a CategoryWithIconContentProgression: a category icon and title, a
 * score percentage with progress bar or a no-content image, correct, incorrect and remaining
 * counts, and an elapsed time. newInstance inflates the row and the private constructor reads the
 * content type once from the presenter, then binds the views with ButterKnife. update fills title
 * and icon, then calls setScore, setCounts and setElapsedTime, each choosing what to show from the
 * content type (TESTING or EXAM), whether the item is finished and whether it has a category. An
 * item without a category is drawn as the global result row.
 */
package com.jaldevan.balthazar.android.ui.main.results.testing;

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
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryWithIconContentProgression;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;
import com.jaldevan.balthazar.android.utils.FormatUtils;
import com.jaldevan.balthazar.android.utils.UIUtils;
import com.squareup.picasso.Picasso;

public class TestingResultsViewHolder extends BaseListViewHolder<CategoryWithIconContentProgression> {

    /**
     * Placeholder shown in place of a count or time that is not yet known.
     */
    private static final String UNKNOWN_VALUE = "-";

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
    @BindView(R.id.img_no_content)
    ImageView imgNoContent;
    @BindView(R.id.txt_correct)
    TextView txtCorrect;
    @BindView(R.id.txt_incorrect)
    TextView txtIncorrect;
    @BindView(R.id.txt_remaining)
    TextView txtRemaining;
    @BindView(R.id.txt_time)
    TextView txtTime;

    private final TestingResultsMvp.IPresenter presenter;
    /**
     * Read once in pixels; Picasso resizes every icon to this square.
     */
    private int disciplineIconSize;
    /**
     * Taken from the presenter only in the constructor, so a later change of the presenter's
     * content type does not reach this holder.
     */
    private ContentType contentType;

    private TestingResultsViewHolder(View itemView, final TestingResultsMvp.IPresenter presenter) {
        super(itemView);
        disciplineIconSize = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.discipline_icon_size_small);
        this.presenter = presenter;
        contentType = presenter.getContentType();
        // Fills the @BindView fields; they stay null until this line, so no view may be used
        // earlier in the constructor.
        ButterKnife.bind(this, itemView);
    }

    /**
     * The only way to build a holder, as the constructor is private; the parent supplies layout
     * params but the row is not attached to it (false).
     */
    static TestingResultsViewHolder newInstance(final Context context, final ViewGroup parent, final TestingResultsMvp.IPresenter presenter) {
        final View itemView = LayoutInflater.from(context).inflate(R.layout.item_result_training_discipline, parent, false);
        return new TestingResultsViewHolder(itemView, presenter);
    }

    @Override
    public void update(int position, CategoryWithIconContentProgression item) {
        // A null item leaves every view as the previous update set it.
        if (item != null) {
            final Context context = itemView.getContext();
            itemView.setClickable(false);

            // Both the wrapper and its inner category must be present; otherwise the row is the
            // global result with a fixed title and a hidden icon.
            if (item.category() != null && item.category().category() != null) {
                if (item.category().icon() != null && item.category().icon().mediaFile() != null) {
                    icon.setVisibility(View.VISIBLE);
                    Picasso.with(itemView.getContext())
                            .load(item.category().icon().mediaFile())
                            .centerInside()
                            .resize(disciplineIconSize, disciplineIconSize)
                            .into(icon);
                } else {
                    // INVISIBLE, unlike GONE, keeps the icon's space in the layout.
                    icon.setVisibility(View.INVISIBLE);
                }
                txtTitle.setText(item.category().category().title());
            } else {
                icon.setVisibility(View.INVISIBLE);
                txtTitle.setText(R.string.resultsScreen_quiz_global_result_title_text);
            }

            // Each of these sets its own views independently, so their order does not matter.
            setScore(context, item);
            setCounts(context, item);
            setElapsedTime(context, item);
        }
    }

    private void setCounts(Context context, CategoryWithIconContentProgression item) {
        String correctString = UNKNOWN_VALUE;
        String incorrectString = UNKNOWN_VALUE;
        String remainingString = UNKNOWN_VALUE;

        // Counts show for every TESTING row, and for EXAM rows only when finished or on the global
        // row; otherwise all three show "-". Remaining is total minus completed, e.g. total 20 and
        // completed 12 gives "8".
        if (ContentType.TESTING == contentType
                || (ContentType.EXAM == contentType && item.isFinished())
                || (ContentType.EXAM == contentType && item.category() == null)) {
            correctString = String.valueOf(item.numberOfContentCorrect());
            incorrectString = String.valueOf(item.numberOfContentIncorrect());
            remainingString = String.valueOf(item.numberOfContentTotal() - item.numberOfContentCompleted());
        }

        // Each label is formatted from its resource and its left drawable tinted in the matching
        // progress color.
        setTextCount(txtCorrect, context.getString(R.string.resultsScreen_training_correct_text, correctString), R.color.colorProgressCorrect);
        setTextCount(txtIncorrect, context.getString(R.string.resultsScreen_training_incorrect_text, incorrectString), R.color.colorProgressIncorrect);
        setTextCount(txtRemaining, context.getString(R.string.resultsScreen_training_remaining_text, remainingString), R.color.colorProgressRemaining);
    }

    private void setElapsedTime(Context context, CategoryWithIconContentProgression item) {
        // Only EXAM rows with a category show a time; TESTING rows and the global row hide it but
        // keep its space.
        if (ContentType.EXAM == contentType && item.category() != null) {
            txtTime.setVisibility(View.VISIBLE);
            // Tints the left drawable grey and sizes it to 12 dp converted to pixels.
            UIUtils.colorCompoundDrawableLeftWithColorAndSize(context, R.color.warm_grey_4, txtTime, true, UIUtils.dpToPx(context, 12));

            // Math.abs makes a negative elapsed time print as a positive duration; the same
            // separator string is passed for both separator arguments.
            if (item.isFinished()) {
                String separator = context.getString(R.string.common_timer_separator);
                txtTime.setText(context.getString(R.string.resultsScreen_training_time_text,
                        FormatUtils.getHoursMinutesAndSecondsDurationString(Math.abs(item.getElapsedTime()), separator, separator)));
            } else {
                txtTime.setText(context.getString(R.string.resultsScreen_training_time_text, UNKNOWN_VALUE));
            }
        } else {
            txtTime.setVisibility(View.INVISIBLE);
        }
    }

    private void setScore(Context context, CategoryWithIconContentProgression item) {
        // Unlike setCounts, a TESTING row needs at least one completed item: with 0 completed it
        // shows the no-content image and the not-started text, while its counts still show
        // numbers.
        if ((ContentType.TESTING == contentType && item.numberOfContentCompleted() > 0)
                || (ContentType.EXAM == contentType && item.isFinished())
                || (ContentType.EXAM == contentType && item.category() == null)) {
            // Set score
            txtScore.setVisibility(View.VISIBLE);
            progressScore.setVisibility(View.VISIBLE);
            imgNoContent.setVisibility(View.INVISIBLE);

            String scorePercentageText = txtScore.getContext()
                    .getString(R.string.courseAndQuiz_quizResult_correctAnswers_percent_text, String.valueOf(item.getScore()));
            txtScore.setText(scorePercentageText);
            // The same getScore value drives both the percentage text and the bar.
            progressScore.setProgress(item.getScore());

            txtDescription.setText(String.format(txtDescription.getContext()
                    .getString(R.string.courseAndQuiz_quizResult_correct_percent_text)));

        } else {
            // Set no score
            txtScore.setVisibility(View.INVISIBLE);
            progressScore.setVisibility(View.INVISIBLE);
            imgNoContent.setVisibility(View.VISIBLE);

            // Any non-TESTING type gets the not-finished text here.
            if (ContentType.TESTING == contentType) {
                txtDescription.setText(R.string.resultsScreen_quiz_discipline_not_started_title_text);
            } else {
                txtDescription.setText(R.string.resultsScreen_exam_not_finished_title_text);
            }
        }

        // The description is hidden on the global row whichever branch above set its text.
        if (item.category() != null) {
            txtDescription.setVisibility(View.VISIBLE);
        } else {
            txtDescription.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets the text, then tints the view's left compound drawable with the given color resource.
     */
    private void setTextCount(TextView textView, String text, int drawableTintColor) {
        textView.setText(text);
        UIUtils.colorCompoundDrawableLeftWithColor(textView.getContext(), drawableTintColor, textView, false);
    }
}
