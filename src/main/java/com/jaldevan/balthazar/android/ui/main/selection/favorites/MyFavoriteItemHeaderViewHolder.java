/*
 * Displays a section header row. newInstance inflates the header layout without attaching it, the
 * constructor binds titleTextView through ButterKnife, and update maps the header's content type
 * to a localized title.
 */
package com.jaldevan.balthazar.android.ui.main.selection.favorites;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;

public class MyFavoriteItemHeaderViewHolder extends BaseListViewHolder<Object> {

    @BindView(R.id.item_header_my_favorite_textview)
    TextView titleTextView;

    static MyFavoriteItemHeaderViewHolder newInstance(Context context, ViewGroup parent) {
        // Passing false keeps the inflated view detached so the list can add it itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_header_my_favorite, parent, false);
        return new MyFavoriteItemHeaderViewHolder(itemView);
    }

    private MyFavoriteItemHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void update(int position, Object item) {
        // Elements that are null or not headers leave the current text untouched. Only the exact
        // strings course and quiz get a title, and any other type clears the text, so a recycled
        // row never keeps an old header's title.
        if (item != null && (item instanceof MyFavoriteHeaderItem)) {
            MyFavoriteHeaderItem headerItem = (MyFavoriteHeaderItem) item;
            if (TextUtils.equals(headerItem.contentType(), "course")) {
                titleTextView.setText(R.string.courseAndQuizDisciplineListScreen_course_button_text);
            }
            else if (TextUtils.equals(headerItem.contentType(), "quiz")) {
                titleTextView.setText(R.string.courseAndQuizDisciplineListScreen_quiz_button_text);
            }
            else {
                titleTextView.setText(null);
            }
        }
    }
}
