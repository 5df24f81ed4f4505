/*
 * Contract for the domains activity: the presenter exposes only loadData, and the view adds
 * nothing.
 */
package com.jaldevan.balthazar.android.ui.main.partners.list.more;

import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

public interface MoreDomainsMvp {

    interface IView extends Mvp.IView{ }
    interface IPresenter extends Mvp.IPresenter<IView>{

        void loadData();

    }

}
