/*
 * Sets the contract between the favorites screen and its presenter. The view receives the list and
 * removals, is told which of three states to show and opens course or quiz screens. The presenter
 * loads and releases data and handles item clicks and removals.
 */
package com.jaldevan.balthazar.android.ui.main.selection.favorites;

import com.jaldevan.balthazar.android.core.model.content.favorite.Favorite;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;

public interface MyFavoritesMvp {

    interface IView extends Mvp.IView {
        void onDataRetrieved(List<Object> resultList);
        void onRemoveDataItem(int itemPosition);
        void displayContentList();
        void displayProgressBar();
        void displayErrorView();
        void launchCourseScreen(String categoryId);
        void launchQuizScreen(String categoryId);
        void launchSecondaryQuizScreen(String categoryId);
    }

    interface IPresenter extends Mvp.IPresenter<MyFavoritesMvp.IView> {
        void loadData();
        void releaseSubscription();
        void onItemClicked(MyFavoriteItem item);
        void onRemoveItem(int positionInList, Favorite favoriteItem);
    }
}
