/*
 * Displays one header row of the secondary menu. The holder inflates its own layout and binds the
 * title view. On each update it writes the category title, falling back to an empty string when
 * the item or its category is null. The holder receives the presenter but sets no click listener,
 * so tapping a header does nothing here.
 */
package com.jaldevan.balthazar.android.ui.main.secondaryMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.CategoryWithIcon;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;

class SecondaryMenuHeaderViewHolder extends BaseListViewHolder<CategoryWithIcon> {

    @BindView(R.id.item_menu_header_title)
    TextView title;

    private final SecondaryMenuMvp.IPresenter presenter;
    private CategoryWithIcon currentItem;

    static SecondaryMenuHeaderViewHolder newInstance(Context context, ViewGroup parent, SecondaryMenuMvp.IPresenter presenter){
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_secondary_menu_header, parent, false);
        return new SecondaryMenuHeaderViewHolder(itemView, presenter);
    }

    private SecondaryMenuHeaderViewHolder(View itemView, SecondaryMenuMvp.IPresenter presenter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.presenter = presenter;
    }

    @Override
    public void update(int position, CategoryWithIcon item) {
        this.currentItem = item;
        // The empty default makes a recycled holder drop the previous title when the new item or
        // its category is null.
        String categoryTitle = "";
        if (item != null){
            Category category = item.category();
            if (category != null){
                categoryTitle = category.title();
            }
        }
        title.setText(categoryTitle);
    }
}
