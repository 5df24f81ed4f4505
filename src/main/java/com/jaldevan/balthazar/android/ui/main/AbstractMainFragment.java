/*
 * Base for fragments shown in the main screen: it holds the host activity while attached and
 * forwards toolbar, tab layout and menu icon requests to it. activityListener is set in onAttach
 * only if the host implements IMainActivity and cleared in onDetach, so calls through it are
 * null-checked. Subclasses opt into the search icon, the more icon and a tab pager by overriding
 * three protected hooks, which onPageVisible and setupToolbar read. getIntentForUrl builds a view
 * intent for a URL only when an app can open it.
 */
package com.jaldevan.balthazar.android.ui.main;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.core.BaseMvpFragment;
import com.jaldevan.balthazar.android.ui.core.adapters.IViewPagerItem;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

public abstract class AbstractMainFragment<T extends Mvp.IPresenter> extends BaseMvpFragment<T>
        implements IViewPagerItem {

    /**
     * Null before attach, after detach, or when the host does not implement IMainActivity.
     */
    protected IMainActivity activityListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof IMainActivity) {
            activityListener = (IMainActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activityListener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Uses the subclass's tab pager, which is null by default, so fragments without tabs get a
     * toolbar with no tab layout.
     */
    public void setupToolbar(String toolbarTitle, boolean displayUpArrow) {
        setupToolbar(toolbarTitle, displayUpArrow, getTabLayoutViewPager());
    }

    public void setupToolbar(String toolbarTitle, boolean displayUpArrow, ViewPager tabLayoutViewPager) {
        if (activityListener != null) {
            activityListener.setupToolbar(toolbarTitle, displayUpArrow, tabLayoutViewPager);
        }
    }

    /**
     * Removes all existing page-change listeners before the activity links the pager to its tab
     * layout; a null pager is still handed on.
     */
    protected void setupViewPagerForMainTabLayout(ViewPager viewPager) {
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
        FragmentActivity activity = getActivity();
        // Only MainActivity owns the tab layout, so under any other host the pager is left
        // unlinked.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setupTabLayout(viewPager);
        }
    }

    /**
     * Reverses setupViewPagerForMainTabLayout: listeners are removed and the activity's tab layout
     * is cleared.
     */
    protected void detachViewPagerFromMainTabLayout(ViewPager viewPager) {
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).clearTabLayout();
        }
    }

    protected boolean displaySearchIcon() {
        return false;
    }

    protected boolean displayMoreIcon() {
        return false;
    }

    protected ViewPager getTabLayoutViewPager() {
        return null;
    }

    @Override
    public void onPageVisible(int position, boolean isPageOn) {
        // Icons change only when this page becomes the visible one; a page going off screen leaves
        // them for the next page to set.
        if (isPageOn && activityListener != null) {
            activityListener.setupSearchIcon(displaySearchIcon());
            activityListener.setupMoreMenuIcon(displayMoreIcon());
        }
    }

    @Nullable
    protected Intent getIntentForUrl(@Nullable String url) {
        // Null or empty URLs return null before any parsing.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // resolveActivity gives null when no installed app handles the intent, and returning null
        // lets callers avoid a startActivity that would fail. getActivity() is dereferenced here,
        // so call only while attached.
        if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
            return null;
        }
        return intent;
    }
}
