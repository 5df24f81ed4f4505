/*
 * Renders one in-progress row with a discipline icon, a context title, and a course and quiz
 * button pair. The buttons' labels, visibility and layout depend on the progressions in the item.
 * The constructor binds views and computes the icon size and the quiz button's minimum width.
 * update stores the item and reads the first study content for the icon and title, then
 * updateCourseAndQuizButtons walks every study content to set up the buttons. Clicks go to the
 * presenter with the stored item, so update must have run before either button is tapped.
 */
package com.jaldevan.balthazar.android.ui.main.progression.inprogress;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.CategoryWithIcon;
import com.jaldevan.balthazar.android.core.model.content.StudyContentCategory;
import com.jaldevan.balthazar.android.core.model.content.StudyContentInProgress;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryContentProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ChapterCheckProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ChapterCheckProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;
import com.jaldevan.balthazar.android.core.utils.BitmapUtils;
import com.jaldevan.balthazar.android.utils.UIUtils;

import java.io.File;

class InProgressItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Receives both button taps along with the item last passed to update.
     */
    private final InProgressMvp.IPresenter presenter;

    /**
     * Width and height come from one dimension, so the icon is decoded into a square size.
     */
    private final int iconWidth;
    private final int iconHeight;

    @BindView(R.id.item_home_in_progress_discipline_icon_imageview)
    ImageView disciplineIconImageView;
    @BindView(R.id.item_home_in_progress_content_title_textview)
    TextView contextTitleTextView;
    @BindView(R.id.btn_course)
    TextView btnCourse;
    @BindView(R.id.btn_quiz)
    TextView btnQuiz;

    /**
     * Holds the item from the latest update. Because holders are recycled, the click handlers
     * always act on the row currently shown.
     */
    private InProgressItem currentItem;
    /**
     * Minimum quiz button width in pixels, applied only when the course button is hidden.
     */
    private int minWithButtonQuiz;

    // -----------------------------------------------
    // Constructors
    // -----------------------------------------------

    private InProgressItemViewHolder(View itemView, InProgressMvp.IPresenter presenter) {
        super(itemView);
        this.presenter = presenter;
        ButterKnife.bind(this, itemView);
        Context context = itemView.getContext();
        // getDimensionPixelOffset converts the dimension to whole pixels for the bitmap decoding
        // below.
        int iconSize = context.getResources().getDimensionPixelOffset(R.dimen.discipline_icon_size_small);
        this.iconWidth = iconSize;
        this.iconHeight = iconSize;
        // 150 dp is converted once here through UIUtils, so later layout passes reuse the pixel
        // value.
        minWithButtonQuiz = UIUtils.dpToPx(context, 150);
    }

    static InProgressItemViewHolder newInstance(Context context, ViewGroup parent, InProgressMvp.IPresenter presenter) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_progression_in_progress, parent, false);
        return new InProgressItemViewHolder(view, presenter);
    }

    // -----------------------------------------------
    // Public methods
    // -----------------------------------------------

    void update(InProgressItem item) {
        this.currentItem = item;
        // The null and "" defaults clear the icon and title left from a recycled row when the item
        // is null or has no study content.
        Bitmap icon = null;
        Context context = itemView.getContext();
        String contentTitle = "";
        // If this check fails, updateCourseAndQuizButtons is not called, so the buttons keep
        // whatever state the row had before.
        if (item != null && !item.studyContent().isEmpty()) {
            // The icon and title come from the first entry only; the buttons below look at every
            // entry.
            StudyContentInProgress studyContent = item.studyContent().get(0);
            StudyContentCategory studyContentCategory = item.menuItemCategory();
            if (studyContent != null) {
                CategoryWithIcon discipline = studyContent.discipline();
                if (discipline != null) {
                    MediaWithFile disciplineMedia = discipline.icon();
                    if (disciplineMedia != null) {
                        File iconFile = disciplineMedia.mediaFile();
                        // A missing or absent file leaves icon null, and the image view then shows
                        // nothing.
                        if (iconFile != null && iconFile.exists()) {
                            icon = BitmapUtils.readBitmapFromFile(iconFile, iconWidth, iconHeight);
                        }
                    }
                }

                Category contentCategory = studyContent.progressionContextCategory();
                if (contentCategory != null) {
                    contentTitle = contentCategory.title();
                }
                // The buttons are refreshed only when the first entry is non-null.
                updateCourseAndQuizButtons(item, context, studyContentCategory);
            }
        }
        // Passing a null bitmap clears the image.
        disciplineIconImageView.setImageBitmap(icon);
        contextTitleTextView.setText(contentTitle);
    }

    private void updateCourseAndQuizButtons(InProgressItem item, Context context, StudyContentCategory studyContentCategory) {
        Progression progressionContentToLaunch = null;
        // Becomes true once any entry has a ChapterCheckProgression, and it decides which button
        // layout is applied below.
        boolean isCourseContent = false;
        // Every entry is visited, so with several CategoryContentProgression entries the last one
        // wins. For example, 3/10 then 5/8 leaves the quiz label showing 5 and 8.
        for (StudyContentInProgress contentInProgress : item.studyContent()) {
            Progression progression = contentInProgress.progression();
            if (progression instanceof CategoryContentProgression) {
                progressionContentToLaunch = progression;
                CategoryContentProgression categoryContentProgression = (CategoryContentProgression) progressionContentToLaunch;
                if (studyContentCategory != null) {
                    // The label with completed/total counts is set only for chapter quiz, testing
                    // and exam types. Other types keep the button's current text.
                    if (studyContentCategory.chapterType() == StudyContentCategory.TYPE_CHAPTER_QUIZ ||
                            StudyContentCategory.TYPE_TESTING == studyContentCategory.chapterType() ||
                            StudyContentCategory.TYPE_EXAM == studyContentCategory.chapterType()) {
                        // The format string receives completed and total counts, for example 3 and
                        // 10.
                        btnQuiz.setText(context.getString(R.string.common_progression_in_progress_quiz_with_values_label,
                                categoryContentProgression.numberOfContentCompleted(),
                                categoryContentProgression.numberOfContentTotal()));
                    }
                }
            } else if (progression instanceof ChapterCheckProgression) {
                ChapterCheckProgression categoryContentProgression = (ChapterCheckProgression) progression;
                btnCourse.setText(context.getString(R.string.common_course));
                // A CHECKED status shows the course label with a check icon on its left; any other
                // status sets the label text only.
                if (categoryContentProgression.status() == ChapterCheckProgressionStatus.CHECKED) {
                    UIUtils.setLeftDrawableTextView(btnCourse, context.getString(R.string.common_course), R.drawable.ic_check_white_18dp);
                } else {
                    btnCourse.setText(R.string.common_course);
                }
                isCourseContent = true;
            }
        }

        // With no course entry, the course button is hidden and the quiz button wraps its content,
        // centred, held to at least minWithButtonQuiz so it does not shrink to its text.
        if (!isCourseContent) {
            btnCourse.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 0f);
            lp.gravity = Gravity.CENTER_HORIZONTAL;
            btnQuiz.setMinWidth(minWithButtonQuiz);
            btnQuiz.setLayoutParams(lp);
        } else {
            btnCourse.setVisibility(View.VISIBLE);
            // With a course entry, the quiz button gets zero width and weight 1 so it shares the
            // row by weight. Resetting the minimum width to 0 stops a recycled row from keeping
            // the wider solo minimum.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            lp.gravity = Gravity.START;
            btnQuiz.setLayoutParams(lp);
            btnQuiz.setMinWidth(0);
        }
    }

    // -----------------------------------------------
    // Events
    // -----------------------------------------------

    @OnClick(R.id.btn_quiz)
    public void onQuizClicked() {
        // Passes the item from the last update and its category's secondary-content flag; the
        // presenter chooses the screen.
        presenter.onQuizButtonClicked(currentItem, currentItem.menuItemCategory().isSecondaryContent());
    }

    @OnClick(R.id.btn_course)
    public void onCourseClicked() {
        // The presenter searches the item for a course entry to open.
        presenter.onCourseButtonClicked(currentItem);
    }
}
