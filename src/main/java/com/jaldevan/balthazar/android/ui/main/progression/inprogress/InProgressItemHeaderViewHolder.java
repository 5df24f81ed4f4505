/*
 * Shows a section title in the in-progress list, chosen from a study content category's chapter
 * type. newInstance inflates the header layout and builds the holder with two titles supplied by
 * the caller. ButterKnife binds titleTextView in the constructor, and update sets the text each
 * time the row is bound.
 */
package com.jaldevan.balthazar.android.ui.main.progression.inprogress;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.StudyContentCategory;

class InProgressItemHeaderViewHolder extends RecyclerView.ViewHolder {

    private final String categoryTestingTitle;
    private final String categoryExamTitle;

    @BindView(R.id.item_header_home_in_progress_textview)
    TextView titleTextView;


    /**
     * The testing and exam titles are passed in rather than read from resources. The testing and
     * exam chapter types show them exactly as given.
     */
    private InProgressItemHeaderViewHolder(View itemView,
                                           String categoryTestingTitle, String categoryExamTitle) {
        super(itemView);
        this.categoryTestingTitle = categoryTestingTitle;
        this.categoryExamTitle = categoryExamTitle;
        // titleTextView stays null until this bind runs, so update can only be called on holders
        // built through this constructor.
        ButterKnife.bind(this, itemView);
    }

    static InProgressItemHeaderViewHolder newInstance(Context context, ViewGroup parent,
                                                      String categoryTestingTitle, String categoryExamTitle) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_header_home_in_progress, parent, false);
        return new InProgressItemHeaderViewHolder(view, categoryTestingTitle, categoryExamTitle);
    }

    void update(StudyContentCategory studyContentCategory) {
        Context context = itemView.getContext();
        // Starts empty so a null StudyContentCategory, a null category() or an unlisted chapter
        // type clears any title a recycled row still shows. For example, TYPE_ANNALS gives the
        // annal section string, and an unknown type gives "".
        String title = "";

        if (studyContentCategory != null) {
            Category category = studyContentCategory.category();
            // The title comes only from chapterType(), but it is set only when category() is
            // non-null.
            if (category != null) {
                // Section title depends on the chapter type of the category
                if (StudyContentCategory.TYPE_CHAPTER_QUIZ == studyContentCategory.chapterType()) {
                    title = context.getString(R.string.common_chapters);
                } else if (StudyContentCategory.TYPE_TESTING == studyContentCategory.chapterType()) {
                    title = categoryTestingTitle;
                } else if (StudyContentCategory.TYPE_EXAM == studyContentCategory.chapterType()) {
                    title = categoryExamTitle;
                } else if (StudyContentCategory.TYPE_ANNALS == studyContentCategory.chapterType()) {
                    title = context.getString(R.string.searchScreen_annalSection_title);
                }
            }
        }

        titleTextView.setText(title);

    }
}
