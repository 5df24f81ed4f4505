/*
 * Row holder for an annals entry, showing the discipline icon, the context title, the quiz
 * subtitle and a quiz button whose label counts completed over total content. update reads the
 * first in-progress entry and the item's menu category, and stores the context category and the
 * quiz id in fields. The button's click listener reads those fields when tapped, so a click uses
 * the values from the latest update. Views are bound by ButterKnife in the constructor before any
 * update call.
 */
package com.jaldevan.balthazar.android.ui.main.progression.inprogress;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.CategoryWithIcon;
import com.jaldevan.balthazar.android.core.model.content.StudyContentCategory;
import com.jaldevan.balthazar.android.core.model.content.StudyContentInProgress;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.model.content.progression.ContentProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;
import com.jaldevan.balthazar.android.core.utils.BitmapUtils;

import java.io.File;

class InProgressAnnalsItemViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.item_home_in_progress_discipline_icon_imageview) ImageView disciplineIconImageView;
    @BindView(R.id.item_home_in_progress_content_title_textview) TextView contextTitleTextView;
    @BindView(R.id.item_home_in_progress_content_subtitle) TextView txtSubtitle;
    @BindView(R.id.btn_quiz) TextView btnQuiz;

    /**
     * Set by update and read only when the quiz button is clicked; update overwrites them only
     * when the new data supplies a value.
     */
    private String quizId;
    private Category annalContextCategory;

    private final InProgressMvp.IPresenter presenter;
    private final int iconWidth, iconHeight;

    private InProgressAnnalsItemViewHolder(View v, InProgressMvp.IPresenter presenter) {
        super(v);
        this.presenter = presenter;
        ButterKnife.bind(this, v);
        Context context = v.getContext();
        // The icon is decoded square at the small discipline icon size, so the bitmap is read at
        // the size it is shown.
        int iconSize = context.getResources().getDimensionPixelOffset(R.dimen.discipline_icon_size_small);
        iconWidth = iconSize;
        iconHeight = iconSize;
    }

    static InProgressAnnalsItemViewHolder newInstance(Context context, ViewGroup parent, InProgressMvp.IPresenter presenter) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_progression_annals_quiz_in_progress, parent, false);
        return new InProgressAnnalsItemViewHolder(v, presenter);
    }

    void update(@Nullable InProgressItem inProgressItem) {
        // Starts as null so that, when any link in the item, discipline, icon or file chain is
        // missing, setImageBitmap clears the picture left by a recycled row.
        Bitmap icon = null;
        Context context = itemView.getContext();
        if (inProgressItem != null && !inProgressItem.studyContent().isEmpty()) {
            // Only the first entry supplies the icon and the context title; updateQuizButton still
            // walks the whole list.
            StudyContentInProgress studyContent = inProgressItem.studyContent().get(0);
            StudyContentCategory studyContentCategory = inProgressItem.menuItemCategory();
            if (studyContent != null) {
                CategoryWithIcon discipline = studyContent.discipline();
                if (discipline != null) {
                    MediaWithFile disciplineMedia = discipline.icon();
                    if (disciplineMedia != null) {
                        File iconFile = disciplineMedia.mediaFile();
                        if (iconFile != null && iconFile.exists()) {
                            icon = BitmapUtils.readBitmapFromFile(iconFile, iconWidth, iconHeight);
                        }
                    }
                }
                annalContextCategory = studyContent.progressionContextCategory();
                if (annalContextCategory != null) {
                    contextTitleTextView.setText(annalContextCategory.title());
                }
                updateQuizButton(inProgressItem, context, studyContentCategory);
                // menuItemCategory cannot be null here because the item constructor rejects null,
                // but its inner category may be null.
                if (studyContentCategory.category() != null) {
                    this.quizId = studyContentCategory.category().id();
                    this.txtSubtitle.setText(studyContentCategory.category().title());
                }
            }
        }
        disciplineIconImageView.setImageBitmap(icon);
    }

    private void updateQuizButton(@NonNull InProgressItem inProgressItem, Context context, StudyContentCategory studyContentCategory) {
        // Every ContentProgression entry rewrites the label, so when there are several, the
        // completed and total counts of the last one remain; entries of other progression kinds
        // leave the label untouched.
        for (StudyContentInProgress contentInProgress : inProgressItem.studyContent()) {
            Progression progress = contentInProgress.progression();
            if (progress instanceof ContentProgression) {
                ContentProgression categoryContentProgression = (ContentProgression) progress;
                btnQuiz.setText(context.getString(R.string.common_progression_in_progress_quiz_with_values_label, categoryContentProgression.numberOfContentCompleted(), categoryContentProgression.numberOfContentTotal()));
            }
        }
        // A new listener replaces the old one on each bind; it reads annalContextCategory and
        // quizId at click time instead of capturing them.
        btnQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAnnalQuizButtonClicked(annalContextCategory, quizId);
            }
        });
    }
}
