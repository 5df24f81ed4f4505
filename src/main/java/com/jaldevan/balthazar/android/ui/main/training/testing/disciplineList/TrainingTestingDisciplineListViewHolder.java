/*
 * Displays one row of a training testing discipline list: the category icon, its title, and a
 * status line that joins the annals duration with a score or an in-progress label, tinted by
 * status. newInstance inflates the row layout, and the constructor binds the annotated views and
 * colors. update fills the row each time it is bound and remembers the item, so a later click on
 * the row passes that same item to the presenter. A locked category is drawn at 40% opacity, but
 * the click listener is still set on it.
 */
package com.jaldevan.balthazar.android.ui.main.training.testing.disciplineList;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.AnnalsInfo;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.core.UiProgressionStatus;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;
import com.jaldevan.balthazar.android.utils.FormatUtils;
import com.jaldevan.balthazar.android.utils.UIUtils;

class TrainingTestingDisciplineListViewHolder extends BaseListViewHolder<TrainingTestingDisciplineListItem> implements View.OnClickListener {

    /**
     * These are resolved from the theme when the constructor binds, and are used only to tint the
     * status part of the progression text.
     */
    @BindColor(R.color.colorChapterQuizStatus)  int colorStatusFinished;
    @BindColor(R.color.colorChapterChecked)     int colorStatusInProgress;

    @BindView(R.id.item_training_testing_discipline_icon_imageview) ImageView iconImageView;
    @BindView(R.id.item_training_testing_discipline_title_textview) TextView  titleTextView;
    @BindView(R.id.item_training_testing_discipline_progression_textview)
    TextView progressionTextView;

    private final TrainingTestingDisciplineListMvp.IPresenter presenter;
    /**
     * This stays null until the first update, so a click before then does nothing.
     */
    private TrainingTestingDisciplineListItem currentItem = null;

    private TrainingTestingDisciplineListViewHolder(View itemView, TrainingTestingDisciplineListMvp.IPresenter presenter) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.presenter = presenter;
    }

    static TrainingTestingDisciplineListViewHolder newInstance(Context context, ViewGroup parent,
                                                               TrainingTestingDisciplineListMvp.IPresenter presenter) {
        // Passing the parent gives the row correct layout params, and passing false leaves the
        // attaching to the list.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_training_testing_discipline, parent, false);
        return new TrainingTestingDisciplineListViewHolder(itemView, presenter);
    }

    @Override
    public void update(int position, TrainingTestingDisciplineListItem item) {
        this.currentItem = item;

        Context context = itemView.getContext();

        Category category = item.category();

        // Icon
        iconImageView.setImageBitmap(item.categoryIcon());

        // Title
        titleTextView.setText(category.title());

        String progression;
        // The default status keeps 0, which tints nothing because its progression text is empty.
        int progressionColor = 0;
        switch (item.status()) {
            case FINISHED:
                // The float cast avoids integer division. For example, 7 correct out of 9 gives 7
                // / 9.0 * 100 = 77.8, which rounds to 78.
                int score = Math.round(item.progression().numberOfContentCorrect() / (float) item.progression().numberOfContentTotal() * 100);
                progression = context.getString(R.string.courseAndQuiz_quizChapterListScreen_score_text, score);
                progressionColor = colorStatusFinished;
                break;
            case IN_PROGRESS:
                progression = context.getString(R.string.common_progression_in_progress_label);
                progressionColor = colorStatusInProgress;
                break;
            default:
                progression = "";
                break;
        }

        // Duration
        StringBuilder durationString = new StringBuilder();
        // Duration is shown only when the category has annals info that carries a duration.
        // Otherwise the line holds just the status text.
        AnnalsInfo annalsInfo = category.annalsInfo();
        if (annalsInfo != null && annalsInfo.duration() != null) {
            String durationSeparator = context.getString(R.string.common_duration_minute_separator);
            String durationDescription = FormatUtils.getMinutesDurationString(annalsInfo.duration(), durationSeparator);
            durationString.append(durationDescription).append(" ");
            // The separator is added only when a status follows it. Without that check, a row with
            // only a duration would end in a dangling separator.
            if (!TextUtils.isEmpty(progression)) {
                durationString.append(context.getString(R.string.training_annals_annalsListScreen_coefAndDuration_separator))
                        .append(" ");
            }
        }

        // Progression
        UIUtils.colorTextView(progressionTextView, durationString.toString() + progression, progression, progressionColor);
        // The text is empty only when there is no duration and the status is neither finished nor
        // in progress. In that case the view is removed from the layout instead of leaving a blank
        // line.
        if (progressionTextView.getText().length() > 0) {
            progressionTextView.setVisibility(View.VISIBLE);
        } else {
            progressionTextView.setVisibility(View.GONE);
        }

        // Locked - Alpha
        boolean used = !category.locked();
        // Locked rows are dimmed and not disabled; onClick still forwards them to the presenter.
        float alpha = used ? 1.0f : 0.4f;
        itemView.setAlpha(alpha);

        // The holder itself is the listener and reads currentItem at click time, so a recycled row
        // reports the item it last displayed.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (currentItem != null) {
            presenter.onDisciplineClicked(currentItem);
        }
    }
}
