/*
 * Displays one clickable category row. The holder inflates its layout, binds the icon and title
 * views, and registers itself as the row's click listener. Each update remembers the item, decodes
 * the icon file into a bitmap sized from a dimension resource, and shows the title. A click
 * forwards the remembered item's category to the presenter.
 */
package com.jaldevan.balthazar.android.ui.main.secondaryMenu;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.utils.BitmapUtils;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;

import java.io.File;

class SecondaryMenuViewHolder extends BaseListViewHolder<CategoryWithIcon> implements View.OnClickListener {

    @BindView(R.id.item_secondary_menu_category_icon_imageview)
    ImageView categoryIconImageView;
    @BindView(R.id.item_secondary_menu_category_title_textview)
    TextView categoryTitleTextView;

    private final SecondaryMenuMvp.IPresenter presenter;
    private final int iconWidth;
    private final int iconHeight;
    private CategoryWithIcon currentItem;

    static SecondaryMenuViewHolder newInstance(Context context, ViewGroup parent, SecondaryMenuMvp.IPresenter presenter){
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_secondary_menu_category, parent, false);
        return new SecondaryMenuViewHolder(itemView, presenter);
    }

    private SecondaryMenuViewHolder(View itemView, SecondaryMenuMvp.IPresenter presenter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
        this.presenter = presenter;

        Context context = itemView.getContext();
        // Icons are decoded into a square box: width and height both come from one dimension,
        // converted to whole pixels.
        this.iconWidth = iconHeight = context.getResources()
                .getDimensionPixelOffset(R.dimen.discipline_icon_size_secondary_menu);
    }

    @Override
    public void update(int position, CategoryWithIcon item) {
        currentItem = item;
        // These defaults make a recycled row show an empty title and no image when the item, its
        // category or its icon file is missing.
        String categoryTitle = "";
        Bitmap iconBitmap = null;
        if (item != null){
            Category category = item.category();
            if (category != null){
                categoryTitle = category.title();
            }
            MediaWithFile icon = item.icon();
            if (icon != null) {
                File file = icon.mediaFile();
                // Only a file that exists on disk is decoded. Otherwise the bitmap stays null.
                if (file != null && file.exists()) {
                    iconBitmap = BitmapUtils.readBitmapFromFile(file, iconWidth, iconHeight);
                }
            }
        }

        // Setting a null bitmap clears any image left from the item this holder showed before.
        categoryIconImageView.setImageBitmap(iconBitmap);
        // The games entry carries no icon media. After the clear above, the bundled controller
        // drawable replaces the empty image, and the id test matches the one in the presenter.
        if (item != null && item.category() != null && item.category().id() != null
                && "PLAY_GAMES".equalsIgnoreCase(item.category().id())) {
            categoryIconImageView.setImageResource(R.drawable.ic_games_controller);
        }
        categoryTitleTextView.setText(categoryTitle);

    }

    @Override
    public void onClick(View v) {
        // Clicks before the first update, or on a row bound to a null item, are ignored.
        if (currentItem != null){
            presenter.onCategoryClicked(currentItem.category());
        }
    }
}
