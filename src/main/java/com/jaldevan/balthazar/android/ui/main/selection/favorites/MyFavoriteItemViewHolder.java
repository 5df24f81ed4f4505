/*
 * Shows one favorite row and turns taps on it into presenter calls. The adapter creates it through
 * newInstance and calls update with each MyFavoriteItem. update stores the item in currentItem,
 * loads the parent category's icon from disk and sets the category title. Tapping the row calls
 * onItemClicked with the stored item. Tapping the remove button switches the favorite image to its
 * off drawable and asks the presenter to remove the favorite at the adapter position. Both taps do
 * nothing while no item is bound.
 */
package com.jaldevan.balthazar.android.ui.main.selection.favorites;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.CategoryWithIcon;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.utils.BitmapUtils;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;

import java.io.File;

public class MyFavoriteItemViewHolder extends BaseListViewHolder<Object> implements View.OnClickListener {

    @BindView(R.id.item_home_favorite_discipline_icon_imageview)
    ImageView disciplineIconImageView;
    @BindView(R.id.item_home_favorite_content_title_textview)
    TextView contextTitleTextView;
    @BindView(R.id.remove_button)
    ImageView imgFavorite;

    private final int iconWidth;
    private final int iconHeight;
    private final MyFavoritesMvp.IPresenter presenter;
    /**
     * Null until update receives an item, and reset to null when update receives null; both click
     * handlers check it.
     */
    private MyFavoriteItem currentItem;

    static MyFavoriteItemViewHolder newInstance(Context context, ViewGroup parent, MyFavoritesMvp.IPresenter presenter) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_home_favorite, parent, false);
        return new MyFavoriteItemViewHolder(itemView, presenter);
    }

    public MyFavoriteItemViewHolder(View itemView, MyFavoritesMvp.IPresenter presenter) {
        super(itemView);
        this.presenter = presenter;
        ButterKnife.bind(this, itemView);

        Context context = itemView.getContext();
        // The icon is decoded as a square whose side is the small discipline icon dimension, in
        // pixels.
        iconHeight = iconWidth = context.getResources().getDimensionPixelOffset(R.dimen.discipline_icon_size_small);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (currentItem != null) {
            presenter.onItemClicked(currentItem);
        }
    }

    @Override
    public void update(int position, Object item) {
        // The cast relies on the adapter sending this holder only non-header elements, as
        // getItemViewType arranges. Null passes the cast and reaches the clearing branch.
        update(position, (MyFavoriteItem)item);
    }

    @OnClick(R.id.remove_button)
    void onRemoveButtonClicked() {
        if (currentItem != null) {
            // The off image is set before the presenter call so the row shows the removal at once;
            // update sets the image back to on when the row is bound again.
            imgFavorite.setImageResource(R.drawable.ic_fave_off);
            presenter.onRemoveItem(getAdapterPosition(), currentItem.favorite());
        }
    }

    private void updateDiscipleIcon(@Nullable CategoryWithIcon parentCategory) {
        Bitmap disciplineIconBitmap = null;
        if (parentCategory != null) {
            MediaWithFile disciplineIconMedia = parentCategory.icon();
            if (disciplineIconMedia != null) {
                File disciplineIconFile = disciplineIconMedia.mediaFile();
                // If any piece is missing (the category, its icon media, the file, or the file on
                // disk), the bitmap stays null. That clears the image instead of keeping a
                // recycled row's old icon.
                if (disciplineIconFile != null && disciplineIconFile.exists()) {
                    disciplineIconBitmap = BitmapUtils.readBitmapFromFile(disciplineIconFile, iconWidth, iconHeight);
                }
            }
        }
        disciplineIconImageView.setImageBitmap(disciplineIconBitmap);
    }

    private void updateContextTitle(@Nullable Category category) {
        String categoryTitle = null;
        if (category != null) {
            categoryTitle = category.title();
        }
        contextTitleTextView.setText(categoryTitle);
    }

    public void update(int position, MyFavoriteItem item) {
        currentItem = item;
        if (item != null) {
            updateDiscipleIcon(item.parentCategory());
            updateContextTitle(item.category());
            imgFavorite.setImageResource(R.drawable.ic_fave_on);
        }
        else {
            disciplineIconImageView.setImageBitmap(null);//clear current image (if any)
            contextTitleTextView.setText(null);
        }
    }
}
