/*
 * Supplies the pages of the selection pager: a challenge page at position 0, favorites at 1 and a
 * playlist at 2, with getCount deciding how many are shown. getItemType maps a position to one of
 * the type constants. getItem uses that type to build the page, and the fragment and presenter use
 * it for analytics.
 */
package com.jaldevan.balthazar.android.ui.main.selection;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.ui.main.selection.challenge.ChallengeFragment;
import com.jaldevan.balthazar.android.ui.main.selection.favorites.MyFavoritesFragment;
import com.jaldevan.balthazar.android.ui.main.selection.playlist.MyPlaylistFragment;
import com.jaldevan.balthazar.android.ui.main.training.TrainingType;

class SelectionPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Page type ids shared with SelectionPresenter, which switches on them to choose an analytics
     * page.
     */
    static final int CHALLENGE_FRAGMENT_TYPE = 0;
    static final int FAVORITES_FRAGMENT_TYPE = 1;
    static final int PLAYLIST_FRAGMENT_TYPE = 2;

    private boolean hasCourses;
    private final boolean hasTTS;

    private Context context;

    SelectionPagerAdapter(FragmentManager fm, Context context, boolean hasCourses, boolean hasTTS) {
        super(fm);
        // Holding the application context means getPageTitle never keeps the passed-in activity
        // context alive.
        this.context = context.getApplicationContext();
        this.hasCourses = hasCourses;
        this.hasTTS = hasTTS;
    }

    @Override
    public Fragment getItem(int position) {
        int pageType = getItemType(position);
        AbstractMainFragment f;
        switch (pageType) {
            case CHALLENGE_FRAGMENT_TYPE:
                // Without courses the challenge page is limited to TrainingType.TESTING; with
                // courses it gets null, so no training type is passed on.
                f = ChallengeFragment.newInstance(hasCourses ? null : TrainingType.TESTING);
                break;
            case PLAYLIST_FRAGMENT_TYPE:
                f = MyPlaylistFragment.newInstance();
                break;
            case FAVORITES_FRAGMENT_TYPE:
            default:
                f = MyFavoritesFragment.newInstance();
                break;
        }
        return f;
    }

    @Override
    public int getCount() {
        // Three pages only when both flags are true, two with courses alone, and one without
        // courses, even when text-to-speech is on.
        return (hasTTS && hasCourses) ? 3 : (hasCourses ? 2 : 1); // Challenge + Favorites + Playlist (podcast)
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = "";
        switch (position) {
            case 0:
                title = context.getString(R.string.tab_challenge);
                break;
            case 1:
                title = context.getString(R.string.favoritesScreen_navBar_title);
                break;
            case 2:
                title = context.getString(R.string.podcastsScreen_navBar_title);
                break;
        }
        return title;
    }

    int getItemType(int position) {
        // Any position other than 0 and 2, including out-of-range ones, falls back to the
        // favorites type.
        int type = FAVORITES_FRAGMENT_TYPE;
        switch(position) {
            case 0:
                type = CHALLENGE_FRAGMENT_TYPE;
                break;
            case 2:
                type = PLAYLIST_FRAGMENT_TYPE;
                break;
        }
        return type;
    }
}
