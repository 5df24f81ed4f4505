/*
 * Supplies a ViewPager with welcome pages whose number and kinds come from an int array that the
 * WelcomeBuilder returns when the adapter is built. For each position, instantiateItem maps the
 * array entry to a new page view through getView, adds it to the container and records it in a
 * SparseArray keyed by position; destroyItem undoes both steps. notifyItemVisible walks that map
 * to tell each live page whether it is the one at the given position.
 */
package com.jaldevan.balthazar.android.ui.login.welcome;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.jaldevan.balthazar.android.ui.core.adapters.IViewPagerItem;
import com.jaldevan.balthazar.android.ui.login.welcome.ui.BaseWelcomePageView;
import com.jaldevan.balthazar.android.ui.login.welcome.ui.WelcomePage01View;
import com.jaldevan.balthazar.android.ui.login.welcome.ui.WelcomePage02View;
import com.jaldevan.balthazar.android.ui.login.welcome.ui.WelcomePage03View;
import com.jaldevan.balthazar.android.ui.login.welcome.ui.WelcomePage04View;
import com.jaldevan.balthazar.android.ui.login.welcome.ui.WelcomePage05View;
import com.jaldevan.balthazar.android.ui.login.welcome.ui.WelcomePage06View;
import com.jaldevan.balthazar.android.ui.login.welcome.ui.WelcomePage07View;
import com.jaldevan.balthazar.android.ui.login.welcome.ui.WelcomePage08View;
import com.jaldevan.balthazar.android.ui.login.welcome.ui.WelcomePage09View;

/**
 *
 * The ViewPager adapter for the welcome pages
 *
 */
public class WelcomeViewPagerAdapter extends PagerAdapter {

    /**
     * One view-type code per page: its length is the page count, and entry i picks the view class
     * for position i.
     */
    private final int[] mProfile;
    private final WelcomeBuilder mBuilder;

    // keep track of the views
    private SparseArray<View> views = new SparseArray<View>();

    /**
     * constructor
     *
     * @param context The current context
     */
    WelcomeViewPagerAdapter(@NonNull Context context) {
        // The context only feeds the builder; page views take their context from the pager
        // container instead.
        mBuilder = new WelcomeBuilder(context);
        mProfile = mBuilder.getProfileForPackage();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // A fresh view is built on every call, and no view is reused after destroyItem.
        View view = getView(container, getItemViewType(position));
        container.addView(view);
        // Recording the view lets notifyItemVisible and getView(int) reach it while it is
        // attached.
        addViewForPosition(view, position);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Dropping the map entry as well keeps removed pages from receiving visibility calls.
        container.removeView((View) object);
        removeViewForPosition(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key object, so identity is the whole
        // test.
        return view == object;
    }

    protected int getItemViewType(int position) {
        // The position must be below getCount(); a larger one throws
        // ArrayIndexOutOfBoundsException.
        return mProfile[position];
    }

    protected View getView(ViewGroup viewGroup, int viewType ) {

        BaseWelcomePageView view;

        // Codes 0 to 7 pick pages 01 to 08, and any other code, such as 8 or -1, falls to page 09.
        // Every branch builds a BaseWelcomePageView, so each page implements IViewPagerItem.
        switch (viewType) {
            case 0:
                view = new WelcomePage01View(viewGroup.getContext());
                break;
            case 1:
                view = new WelcomePage02View(viewGroup.getContext());
                break;
            case 2:
                view = new WelcomePage03View(viewGroup.getContext());
                break;
            case 3:
                view = new WelcomePage04View(viewGroup.getContext());
                break;
            case 4:
                view = new WelcomePage05View(viewGroup.getContext());
                break;
            case 5:
                view = new WelcomePage06View(viewGroup.getContext());
                break;
            case 6:
                view = new WelcomePage07View(viewGroup.getContext());
                break;
            case 7:
                view = new WelcomePage08View(viewGroup.getContext());
                break;
            default:
                view = new WelcomePage09View(viewGroup.getContext());
                break;
        }

        return view;
    }

    @Override
    public int getCount() {
        return mProfile.length;
    }

    private void addViewForPosition(View view, int position) {
        views.put(position, view);
    }

    private void removeViewForPosition(int position) {
        views.remove(position);
    }

    public View getView(int position) {
        // Returns null for a position that is not currently instantiated, since SparseArray.get
        // yields null for an absent key.
        return null != views ? views.get(position) : null;
    }

    public void notifyItemVisible(int visiblePosition) {
        // Example: pages live at positions 2, 3 and 4 with visiblePosition 3. Page 3 gets
        // onPageVisible(3, true), and pages 2 and 4 get false, so only one page animates.
        for (int index = 0; index < views.size(); index++) {
            int key = views.keyAt(index);
            View view = views.get(key);
            if (view instanceof IViewPagerItem) {
                ((IViewPagerItem) view).onPageVisible(key, key == visiblePosition);
            }
        }
    }

}
