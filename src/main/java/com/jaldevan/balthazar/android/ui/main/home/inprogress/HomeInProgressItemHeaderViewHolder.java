/*
 * Row holder that shows one heading line above a group of in-progress content: newInstance
 * inflates the header layout, the constructor binds titleTextView, and update turns a
 * StudyContentCategory into the heading text.
 */
package com.jaldevan.balthazar.android.ui.main.home.inprogress;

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
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.StudyContentCategory;

@Deprecated
class HomeInProgressItemHeaderViewHolder extends RecyclerView.ViewHolder {


    @BindView(R.id.item_header_home_in_progress_textview)
    TextView titleTextView;

    private HomeInProgressItemHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    static HomeInProgressItemHeaderViewHolder newInstance(Context context, ViewGroup parent) {
        // Passing false leaves attaching the row to parent to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_header_home_in_progress, parent, false);
        return new HomeInProgressItemHeaderViewHolder(view);
    }

    void update(StudyContentCategory studyContentCategory) {
        Context context = itemView.getContext();
        // Stays empty when the argument or its Category is null, and is still written below, so a
        // reused row never keeps an earlier heading.
        String title = "";

        if(studyContentCategory!=null) {
            Category category = studyContentCategory.category();
            if(category!=null) {

                // Calling equals on the constant means a null contentType goes to the else branch
                // and shows category.title().
                if(ContentType.COURSE_AND_QUIZ.equals(category.contentType())) {
                    // Chapter type: 1 = course, 2 = quiz
                    switch (studyContentCategory.chapterType()) {
                        case 1:
                            title = context.getString(R.string.courseAndQuizDisciplineListScreen_course_button_text);
                            break;
                        case 2:
                            title = context.getString(R.string.courseAndQuizDisciplineListScreen_quiz_button_text);
                            break;
                        // Any other chapterType, e.g. 3, leaves the heading empty.
                        default:
                            break;
                    }
                } else {
                    title = category.title();
                }

            }
        }

        titleTextView.setText(title);
    }
}
