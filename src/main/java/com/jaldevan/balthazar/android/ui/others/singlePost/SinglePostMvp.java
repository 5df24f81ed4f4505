/*
 * Pairs a post view, which sets its title and content, hides content and shows or hides a progress
 * bar, with a presenter that loads a post by id.
 */
package com.jaldevan.balthazar.android.ui.others.singlePost;

import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

/**
 * Contract of the screen showing one post.
 */
interface SinglePostMvp {

    interface IView extends Mvp.IView {
        void setToolbarTitle(String title);

        void setPostContent(String postContent);

        void hideContent();

        void displayProgressBar();

        void hideProgressBar();
    }

    interface IPresenter extends Mvp.IPresenter<IView> {
        void loadPost(String postId);
    }
}
