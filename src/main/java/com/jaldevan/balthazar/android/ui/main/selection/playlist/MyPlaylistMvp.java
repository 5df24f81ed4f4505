/*
 * Declares the contract between the playlist screen and its presenter: the view shows loading,
 * content, error and removal states and starts or stops playback, while the presenter loads items,
 * removes podcasts and fetches posts to be played.
 */
package com.jaldevan.balthazar.android.ui.main.selection.playlist;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.core.model.content.podcast.Podcast;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;

interface MyPlaylistMvp {


    interface IPresenter extends Mvp.IPresenter<IView> {
        void loadData();

        void loadAllTracks();

        /**
         * position is the row index in the displayed list, used to drop that row and the
         * presenter's matching category entry.
         */
        void removePodcast(int position, Podcast podcast);

        void releaseSubscription();

        void playTrack(@NonNull Category category);

        void stopTrack();

        void onPlayTrackClicked(String categoryId);
    }

    interface IView extends Mvp.IView {
        void displayProgressBar();
        void onDataRetrieved(List<MyPlaylistItem> categoryList);
        void displayContentList();
        void displayErrorView();
        void onRemoveDataItem(int position);
        void playAllTracks(List<Pair<Category, List<Post>>> categoryListList);
        /**
         * content may be null, and implementations must cope with that.
         */
        void playTrack(String categoryId, @Nullable List<Post> content);
        void stopTrack();
    }
}
