/*
 * Loads a post by id from the content datasource and reports it to the view. While the request
 * runs, the progress bar is shown and the content is hidden. The result comes back through a
 * PostCallback that wraps this presenter and calls onGetCourseCompleted. When the load ends, the
 * progress bar is hidden, and if a post arrived its title and content are shown.
 */
package com.jaldevan.balthazar.android.ui.others.singlePost;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.ui.core.contentCallback.PostCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.PostCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

class SinglePostPresenter extends BasePresenter<SinglePostMvp.IView> implements SinglePostMvp.IPresenter, PostCallbackCaller {

    private final IContentDatasource contentDatasource;

    SinglePostPresenter(IContentDatasource contentDatasource) {
        this.contentDatasource = contentDatasource;
    }

    @Override
    public void loadPost(String postId) {
        // The loading state is set before the request so that stale content is never shown while
        // it runs.
        view.displayProgressBar();
        view.hideContent();

        contentDatasource.getPost(postId,
                new PostCallback(this));
    }

    @Override
    public void onGetCourseCompleted(Post post) {
        // A result that arrives when there is no view is dropped, which avoids calls on a null
        // view.
        if (view == null) {
            return;
        }

        view.hideProgressBar();

        // When the post is null, the progress bar is hidden but the content stays hidden, so the
        // screen shows no post.
        if (post != null) {
            // Set toolbar title
            view.setToolbarTitle(post.title());

            // Display post
            view.setPostContent(post.content());
        }
    }
}
