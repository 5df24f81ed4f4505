/*
 * Shows one course chapter as a list row with a title, a favorite icon and a completion checkbox,
 * and reports row clicks and checkbox changes to the presenter. newInstance inflates the row
 * layout. The constructor binds the views through Butter Knife and reads the default label color
 * from a style. Each update stores its item in currentItem, which the checkbox listener and
 * onClick read later, so both act on whatever item was last passed to update.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.chapterList;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;
import com.jaldevan.balthazar.android.utils.UIUtils;

class CourseChapterListViewHolder extends BaseListViewHolder<CourseChapterListItem> implements View.OnClickListener {

    protected final CourseChapterListMvp.IPresenter presenter;

    private CourseChapterListItem currentItem;

    @BindView(R.id.item_course_chapter_label_textview)
    TextView chapterLabelTextView;
    @BindView(R.id.item_course_chapter_fav_button)
    ImageView btnFavorite;
    @BindView(R.id.item_course_chapter_checkbox_status)
    CheckBox checkBoxStatus;

    @BindColor(R.color.colorChapterChecked)
    int colorTextLabelChecked;
    /**
     * This is the label color for unchecked chapters. It comes from the ChapterItemLabel text
     * style rather than a color resource, so ButterKnife.bind does not set it.
     */
    private int colorTextLabelDefault;

    static CourseChapterListViewHolder newInstance(Context context, ViewGroup parent, CourseChapterListMvp.IPresenter presenter) {
        final View itemView = LayoutInflater.from(context).inflate(R.layout.item_course_chapter, parent, false);
        return new CourseChapterListViewHolder(itemView, presenter);
    }

    private CourseChapterListViewHolder(View itemView, CourseChapterListMvp.IPresenter presenter) {
        super(itemView);

        this.presenter = presenter;

        // Product of Butterknife: Inject views fields.
        ButterKnife.bind(this, itemView);

        // This needs the item view's context, so it runs after super(itemView). It is read once
        // per holder and reused across rebinds.
        colorTextLabelDefault = UIUtils.getTextColorFromStyle(itemView.getContext(), R.style.ChapterItemLabel);
    }

    @Override
    public void update(int position, CourseChapterListItem item) {

        this.currentItem = item;
        // A null item only clears currentItem. The views keep whatever the previous bind put in
        // them.
        if (currentItem != null) {
            chapterLabelTextView.setText(item.category().title());

            updateCheckboxStatus(item);
            // The hit areas of the checkbox and favorite icon are widened through the parent
            // itemView on every bind, using the fixed sizes given here.
            UIUtils.increaseTouchArea(itemView, checkBoxStatus, 70, 70);
            UIUtils.increaseTouchArea(itemView, btnFavorite, 50, 50);

            //locked
            boolean isLocked = item.isLocked();
            // Locked chapters are drawn at 40% opacity, but the row click listener below is still
            // attached, so the presenter also receives clicks on locked chapters.
            itemView.setAlpha(isLocked ? 0.4f : 1f);

            itemView.setOnClickListener(this);
        }
    }

    private void updateCheckboxStatus(@NonNull CourseChapterListItem item) {
        this.currentItem = item;
        // The label color is set from the item's stored state so a recycled row does not keep the
        // previous chapter's color.
        if (this.currentItem.isChecked()) {
            chapterLabelTextView.setTextColor(colorTextLabelChecked);
        } else {
            chapterLabelTextView.setTextColor(colorTextLabelDefault);
        }

        // The listener from the previous bind is detached first, so setChecked here notifies no
        // listener and the presenter only hears about changes the user makes.
        checkBoxStatus.setOnCheckedChangeListener(null);
        checkBoxStatus.setChecked(this.currentItem.isChecked());
        checkBoxStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chapterLabelTextView.setTextColor(colorTextLabelChecked);
                } else {
                    chapterLabelTextView.setTextColor(colorTextLabelDefault);
                }

                // The item is changed in place before the presenter is told, so rebinding the same
                // item later shows the new state. For example, unchecking turns the label to the
                // default color, sets the item's checked flag to false, then calls
                // onStatusButtonClicked.
                if (currentItem != null) {
                    currentItem.setChecked(isChecked);
                    presenter.onStatusButtonClicked(currentItem);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Passes the item from the latest update. The holder itself becomes the row's click
        // listener in update.
        this.presenter.onChapterClicked(currentItem);
    }
}
