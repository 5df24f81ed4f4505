/*
 * Presenter for the MoreDomainsMvp view, built on the shared BasePresenter, with an empty loadData
 * body.
 */
package com.jaldevan.balthazar.android.ui.main.partners.list.more;

import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

public class MoreDomainsPresenter  extends BasePresenter<MoreDomainsMvp.IView> implements MoreDomainsMvp.IPresenter {

    @Override
    public void loadData() {

    }

}
