/*
 * Shared base contract of the results pages, generic over the row type ITEM. The presenter loads a
 * category through the category contract and handles item and top/flop card taps, while the view
 * receives rows and chart items and toggles its list and progress bar.
 */
package com.jaldevan.balthazar.android.ui.main.results.abstractContent;

import com.jaldevan.balthazar.android.core.model.content.progression.CategoryWithIconContentProgression;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryMvp;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;

/**
 * Shared contract of the results pages: a list of ITEM rows, with a progress bar and charts.
 */
public interface ContentResultsMvp {

    /**
     * ITEM is the row type; chart items always use CategoryWithIconContentProgression.
     */
    interface IView<ITEM> extends Mvp.IView {

        void setItemList(List<ITEM> itemList);

        void setChartItemsList(List<CategoryWithIconContentProgression> chartsItemList);

        void displayContentList();

        void hideContentList();

        void displayProgressBar();

        void hideProgressBar();
    }

    /**
     * V only has to be some IView, so item taps arrive as CategoryWithIconContentProgression
     * whatever ITEM a subtype uses.
     */
    interface IPresenter<V extends IView<?>> extends GetCategoryMvp.IPresenter<V> {

        void onItemClicked(CategoryWithIconContentProgression item, int position);

        void onCardTopFlopClicked(CategoryWithIconContentProgression chapter);
    }
}
