/*
 * Binds PostWithLogo items into news rows by creating NewsListViewHolder instances that all share
 * the presenter given at construction, so every row's clicks are reported to that one presenter.
 */
package com.jaldevan.balthazar.android.ui.main.news.list;

import android.view.ViewGroup;

import com.jaldevan.balthazar.android.core.model.content.PostWithLogo;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListAdapter;

public class NewsListAdapter extends BaseListAdapter<NewsListViewHolder, PostWithLogo> {

    private final NewsListMvp.IPresenter presenter;

    public NewsListAdapter(NewsListMvp.IPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public NewsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return NewsListViewHolder.newInstance(parent.getContext(), parent, presenter);
    }

}
