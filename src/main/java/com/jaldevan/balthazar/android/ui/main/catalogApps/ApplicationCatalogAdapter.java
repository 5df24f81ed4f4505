/*
 * RecyclerView adapter for catalog rows. The base list adapter holds and binds the items, while
 * this class only creates the view holders and passes each one the presenter so that row clicks
 * reach it.
 */
package com.jaldevan.balthazar.android.ui.main.catalogApps;

import android.view.ViewGroup;

import com.jaldevan.balthazar.android.ui.core.adapters.BaseListAdapter;

public class ApplicationCatalogAdapter extends BaseListAdapter<ApplicationCatalogViewHolder, ApplicationCatalogItem> {

    /**
     * The same presenter instance is handed to every view holder this adapter creates.
     */
    private final ApplicationCatalogMvp.IPresenter presenter;

    public ApplicationCatalogAdapter(ApplicationCatalogMvp.IPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public ApplicationCatalogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ApplicationCatalogViewHolder.newInstance(parent.getContext(), parent, presenter);
    }


}
