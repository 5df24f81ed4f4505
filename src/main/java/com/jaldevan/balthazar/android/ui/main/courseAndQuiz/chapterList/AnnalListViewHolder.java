/*
 * Row holder for annal chapters: it shows the chapter's category title and reports taps on the row
 * to the presenter. The adapter creates it through newInstance, and each bind passes the current
 * item to update, which the click handler later reads.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.chapterList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;

class AnnalListViewHolder extends BaseListViewHolder<CourseChapterListItem> implements View.OnClickListener {

    @BindView(R.id.item_course_chapter_label_textview)
    TextView txtTitle;

    private CourseChapterListItem currentItem;
    private final CourseChapterListMvp.IPresenter presenter;

    public AnnalListViewHolder(final View itemView, final CourseChapterListMvp.IPresenter presenter) {
        super(itemView);
        this.presenter = presenter;
        // ButterKnife fills txtTitle here from the label view inside itemView, so update can set
        // its text after construction.
        ButterKnife.bind(this, itemView);
    }

    static AnnalListViewHolder newInstance(final Context context, final ViewGroup parent, final CourseChapterListMvp.IPresenter presenter) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false, so the parent only supplies layout parameters and the
        // RecyclerView attaches the row itself.
        final View view = inflater.inflate(R.layout.item_annals, parent, false);
        return new AnnalListViewHolder(view, presenter);
    }

    @Override
    public void update(final int position, final CourseChapterListItem item) {
        this.currentItem = item;
        // A null item leaves the title text and click listener as they were from any earlier bind.
        if (currentItem != null) {
            txtTitle.setText(item.category().title());
            itemView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(final View view) {
        presenter.onChapterClicked(currentItem);
    }

}
