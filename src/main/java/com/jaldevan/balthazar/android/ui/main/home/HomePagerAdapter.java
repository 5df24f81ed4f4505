/*
 * Supplies the home screen's tab pages, whose number and order depend on whether the user has
 * courses. Each position is first mapped to an item type by getItemType, and getItem builds the
 * fragment for that type, while getPageTitle labels the same position directly. instantiateItem
 * and destroyItem keep a map from position to each page that is currently alive. getFragment reads
 * that map, and notifyItemVisible walks it to tell each live page whether it is the visible one.
 */
package com.jaldevan.balthazar.android.ui.main.home;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.adapters.IViewPagerItem;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.ui.main.home.inprogress.HomeInProgressFragment;
import com.jaldevan.balthazar.android.ui.main.selection.favorites.MyFavoritesFragment;
import com.jaldevan.balthazar.android.ui.main.selection.playlist.MyPlaylistFragment;
import com.jaldevan.balthazar.android.ui.profile.userLevel.UserLevelFragment;

@Deprecated
class HomePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Item types name page kinds apart from where they sit in the pager; HomePresenter switches on
     * the same values for analytics.
     */
    static final int
            HOME_IN_PROGRESS_FRAGMENT_TYPE = 0,
            USER_LEVEL_FRAGMENT_TYPE = 1,
            FAVORITES_FRAGMENT_TYPE = 2,
            PLAYLIST_FRAGMENT_TYPE = 3;

    /**
     * Holds only the fragments the pager currently has instantiated, keyed by position;
     * destroyItem drops entries.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private Context context;
    private boolean hasCourses;

    HomePagerAdapter(FragmentManager fm, Context context, boolean hasCourses) {
        super(fm);
        // Stores the application context, not the passed-in one, for resolving tab titles.
        this.context = context.getApplicationContext();
        this.hasCourses = hasCourses;
    }

    @Override
    public Fragment getItem(int position) {
        // Dispatch is on item type, not position; an unknown type falls through to the playlist
        // page.
        int itemType = getItemType(position);
        AbstractMainFragment fragment;
        switch (itemType) {
            case HOME_IN_PROGRESS_FRAGMENT_TYPE: {
                fragment = HomeInProgressFragment.newInstance();
                break;
            }
            case USER_LEVEL_FRAGMENT_TYPE: {
                fragment = UserLevelFragment.newInstance();
                break;
            }
            case FAVORITES_FRAGMENT_TYPE: {
                fragment = MyFavoritesFragment.newInstance();
                break;
            }
            case PLAYLIST_FRAGMENT_TYPE:
            default: {
                fragment = MyPlaylistFragment.newInstance();
                break;
            }
        }

        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);

        addFragmentForPosition(fragment, position);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

        removeFragmentForPosition(position);
    }

    @Override
    public int getCount() {
        // With courses the pages are in progress, favorites, playlist and user level; without
        // courses they are in progress and user level.
        return hasCourses ? 4 : 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        // Titles must stay in step with getItemType: for example, position 3 shows the progression
        // title and getItemType maps it to the user-level page.
        switch (position) {
            case 0: {
                title = context.getString(R.string.homeScreen_inprogress_tab_title);
                break;
            }
            case 1: {
                if (hasCourses) {
                    title = context.getString(R.string.favoritesScreen_navBar_title);
                } else {
                    title = context.getString(R.string.homeScreen_progression_tab_title);
                }
                break;
            }
            case 2: {
                title = context.getString(R.string.podcastsScreen_navBar_title).toUpperCase();
                break;
            }
            case 3: {
                title = context.getString(R.string.homeScreen_progression_tab_title);
                break;
            }
        }

        return title;
    }


    int getItemType(int position) {
        // The starting value is the fallback: position 3, which has no case, yields
        // USER_LEVEL_FRAGMENT_TYPE, as does any position outside 0 to 2.
        int itemType = USER_LEVEL_FRAGMENT_TYPE;
        switch (position) {
            case 0: {
                itemType = HOME_IN_PROGRESS_FRAGMENT_TYPE;
                break;
            }
            // Example: hasCourses true gives FAVORITES (2); false gives USER_LEVEL (1), because
            // that layout has only two pages.
            case 1: {
                if (hasCourses) {
                    itemType = FAVORITES_FRAGMENT_TYPE;
                } else {
                    itemType = USER_LEVEL_FRAGMENT_TYPE;
                }
                break;
            }
            case 2: {
                itemType = PLAYLIST_FRAGMENT_TYPE;
                break;
            }
        }

        return itemType;
    }


    private void addFragmentForPosition(Fragment fragment, int position) {
        fragments.put(position, fragment);
    }

    private void removeFragmentForPosition(int position) {
        fragments.remove(position);
    }

    /**
     * Returns null when no fragment is alive at that position, for example after the pager has
     * destroyed it.
     */
    public Fragment getFragment(int position) {
        return fragments != null ? fragments.get(position) : null;
    }

    /**
     * Visits every live page, not just the visible one, so pages that lost visibility get
     * onPageVisible(key, false); pages that don't implement IViewPagerItem are skipped.
     */
    public void notifyItemVisible(int visiblePosition) {
        for (int i = 0; i < fragments.size(); i++) {
            int key = fragments.keyAt(i);
            Fragment fragment = fragments.get(key);
            if (fragment instanceof IViewPagerItem) {
                ((IViewPagerItem) fragment).onPageVisible(key, key == visiblePosition);
            }
        }
    }
}
