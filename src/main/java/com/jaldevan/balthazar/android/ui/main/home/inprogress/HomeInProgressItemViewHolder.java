/*
 * Row holder for one piece of study content in progress: newInstance inflates the row, the
 * constructor binds four views, sizes the discipline icon and makes the whole row clickable, and
 * update turns a HomeInProgressItem into an icon, a context title, a progression line and a
 * content type title. The item passed to update is kept in currentItem so that onClick can hand
 * that same item to the presenter's onInProgressItemClicked. Every view is written on each update,
 * even with empty values, because RecyclerView reuses holders for other rows.
 */
package com.jaldevan.balthazar.android.ui.main.home.inprogress;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.StudyContentCategory;
import com.jaldevan.balthazar.android.core.model.content.StudyContentInProgress;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryContentProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ExamProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;
import com.jaldevan.balthazar.android.core.utils.BitmapUtils;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.utils.FormatUtils;

import java.io.File;

@Deprecated
class HomeInProgressItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


    @BindView(R.id.item_home_in_progress_discipline_icon_imageview)
    ImageView disciplineIconImageView;

    @BindView(R.id.item_home_in_progress_content_title_textview)
    TextView contextTitleTextView;

    @BindView(R.id.item_home_in_progress_progression_textview)
    TextView progressionTextView;

    @BindView(R.id.item_home_in_progress_study_content_type_textview)
    TextView studyContentTypeTitleTextView;

    private final HomeInProgressMvp.IPresenter presenter;
    /**
     * Null until the first update; a tap before that passes null to the presenter.
     */
    private HomeInProgressItem currentItem;
    /**
     * Target size for decoding the discipline icon, fixed at construction.
     */
    private final int iconWidth;
    private final int iconHeight;

    private HomeInProgressItemViewHolder(View itemView, HomeInProgressMvp.IPresenter presenter) {
        super(itemView);
        this.presenter = presenter;

        ButterKnife.bind(this, itemView);

        Context context = itemView.getContext();

        // getDimensionPixelOffset converts the dimension to whole pixels by truncating; the same
        // value serves as width and height, so both decoding bounds are equal.
        int iconSize = context.getResources().getDimensionPixelOffset(R.dimen.discipline_icon_size_small);
        iconWidth = iconSize;
        iconHeight = iconSize;

        itemView.setOnClickListener(this);
    }

    static HomeInProgressItemViewHolder newInstance(Context context, ViewGroup parent, HomeInProgressMvp.IPresenter presenter) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_in_progress, parent, false);
        return new HomeInProgressItemViewHolder(view, presenter);
    }

    void update(HomeInProgressItem item) {

        currentItem = item;

        Context context = itemView.getContext();
        // Defaults kept when item, one of its parts or a branch below yields nothing; they are
        // still written at the end, so a reused row loses the previous row's values.
        String studyContentTypeTitle = "";
        Bitmap icon = null;
        String contentTitle = "";
        String progressionText = "";

        if(item!=null) {

            // Content
            StudyContentInProgress studyContent = item.studyContent();
            // Read outside the studyContent check because both the type title below and the course
            // or question plural choice depend on it.
            StudyContentCategory studyContentCategory = item.menuItemCategory();
            if(studyContent!=null) {

                // Discipline icon
                CategoryWithIcon discipline = studyContent.discipline();
                if (discipline != null) {
                    MediaWithFile disciplineMedia = discipline.icon();
                    if (disciplineMedia != null) {
                        File iconFile = disciplineMedia.mediaFile();
                        // The icon is only decoded when the media file exists on disk; otherwise
                        // icon stays null and setImageBitmap(null) below clears the image.
                        if(iconFile!=null && iconFile.exists()) {
                            icon = BitmapUtils.readBitmapFromFile(iconFile, iconWidth, iconHeight);
                        }
                    }
                }

                // Content context category title
                Category contentCategory = studyContent.progressionContextCategory();
                if(contentCategory!=null) {
                    contentTitle = contentCategory.title();
                }

                // Progression
                Progression progression = studyContent.progression();
                if (progression instanceof CategoryContentProgression) {
                    CategoryContentProgression categoryContentProgression = (CategoryContentProgression) progression;
                    // Example: 10 contents in total with 4 completed gives 6 remaining.
                    int remainingContent = categoryContentProgression.numberOfContentTotal() - categoryContentProgression.numberOfContentCompleted();

                    // Question wording is the default; only chapter type 1 switches to course
                    // wording, so a null category or chapter type 2 keeps the question wording.
                    int remainingContentStringResKey = R.plurals.homeScreen_inprogress_remaining_questions_text;
                    // Chapter type 1 = course
                    if(studyContentCategory!=null && studyContentCategory.chapterType()==1) {
                        remainingContentStringResKey = R.plurals.homeScreen_inprogress_remaining_courses_text;
                    }

                    // remainingContent is passed twice, once to pick the plural form and once as
                    // the format argument, so 6 selects the form for 6 and prints 6.
                    progressionText = context.getResources().getQuantityString(remainingContentStringResKey, remainingContent, remainingContent);
                } else if (progression instanceof ExamProgression) {
                    ExamProgression examProgression = (ExamProgression) progression;
                    // Exam progressions show elapsed time instead of a count, formatted by
                    // FormatUtils with the common timer separator and then placed into the time
                    // elapsed string.
                    String timeElapsed = FormatUtils.getHoursAndMinutesDurationString(examProgression.timeElapsed(), context.getString(R.string.common_timer_separator));
                    progressionText = context.getString(R.string.homeScreen_inprogress_time_elapsed_text, timeElapsed);
                }

            }

            // Study content type title
            if(studyContentCategory!=null) {
                Category category = studyContentCategory.category();
                if(category!=null) {

                    // Same rule as the header holder: COURSE_AND_QUIZ categories are labelled by
                    // chapter type, and any other or null content type shows the category's own
                    // title.
                    if(ContentType.COURSE_AND_QUIZ.equals(category.contentType())) {
                        // Chapter type: 1 = course, 2 = quiz
                        switch (studyContentCategory.chapterType()) {
                            case 1:
                                studyContentTypeTitle = context.getString(R.string.courseAndQuizDisciplineListScreen_course_button_text);
                                break;
                            case 2:
                                studyContentTypeTitle = context.getString(R.string.courseAndQuizDisciplineListScreen_quiz_button_text);
                                break;
                            default:
                                break;
                        }
                    } else {
                        studyContentTypeTitle = category.title();
                    }

                }
            }

        }

        // The separator is only added when there is progression text, so a row without progression
        // shows no lone dash.
        if(!TextUtils.isEmpty(progressionText)) {
            progressionText+=" - ";
        }

        studyContentTypeTitleTextView.setText(studyContentTypeTitle);
        disciplineIconImageView.setImageBitmap(icon);
        contextTitleTextView.setText(contentTitle);
        progressionTextView.setText(progressionText);
    }

    @Override
    public void onClick(View v) {
        // Reports the item from the latest update rather than a position, so it matches what the
        // row currently shows.
        presenter.onInProgressItemClicked(currentItem);
    }

}
