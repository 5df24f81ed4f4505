/*
 * Loads a post and its logo from the content datasource and turns them into view updates for the
 * news detail screen. loadNews starts an asynchronous request whose callback holds the presenter
 * weakly. When the result arrives, onGetPostWithLogoCompleted shows the error state for a null
 * result. Otherwise it fills the title and the web content from the post and the logo.
 */
package com.jaldevan.balthazar.android.ui.main.news.details;

import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.core.model.content.PostWithLogo;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;
import com.jaldevan.balthazar.android.ui.core.webview.TemplateDefaultImgMustacheItem;

import java.io.File;
import java.lang.ref.WeakReference;

public class NewsDetailPresenter extends BasePresenter<NewsDetailMvp.IView> implements NewsDetailMvp.IPresenter {

    private final IContentDatasource contentDatasource;
    private final IAnalyticsManager analyticsManager;

    /**
     * Reset to null on every successful load.
     */
    private String linkedForm;

    public NewsDetailPresenter(IContentDatasource contentDatasource, IAnalyticsManager analyticsManager) {
        this.contentDatasource = contentDatasource;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void loadNews(String postId) {
        contentDatasource.getPostWithLogo(postId, new PostWithLogoContentCallback(this));
    }

    @Override
    public void onMoreInfosButtonClicked() {
        if (!TextUtils.isEmpty(linkedForm)) {
        }
    }

    private static class PostWithLogoContentCallback implements ContentCallback<PostWithLogo> {

        /**
         * Weak, so a slow datasource call does not keep a discarded presenter alive; if the
         * presenter has been collected, the result is dropped.
         */
        private final WeakReference<NewsDetailPresenter> callerWeak;

        public PostWithLogoContentCallback(NewsDetailPresenter caller) {
            callerWeak = new WeakReference<>(caller);
        }

        @Override
        public void onContentRetrieved(PostWithLogo content) {
            NewsDetailPresenter caller = callerWeak.get();
            if (caller != null) {
                caller.onGetPostWithLogoCompleted(content);
            }
        }

    }

    private void onGetPostWithLogoCompleted(PostWithLogo postWithLogo) {
        // The toolbar title is cleared as well, so no stale title sits above the error panel.
        if(postWithLogo == null){
            view.setToolbarTitle(null);
            view.hideContentView();
            view.displayErrorView();
        }
        else {
            // Empty defaults keep the view fed with strings when the post or the logo is missing.
            String title = "";
            String logoFileUrl = "";
            String content = "";
            linkedForm = null;

            Post post = postWithLogo.post();
            if (post != null) {
                title = post.title();
                content = post.content();
            }

            MediaWithFile logoMedia = postWithLogo.logo();
            if (logoMedia != null) {
                File logoFile = logoMedia.mediaFile();
                // A logo whose file is not on disk is treated as no logo, and the URL stays empty.
                if (logoFile != null && logoFile.exists()) {
                    logoFileUrl = "file://" + logoFile.getAbsolutePath();
                }
            }

            // post.content() can itself return null, and in that case the template receives an
            // empty string.
            if (content == null) {
                content = "";
            }

            view.setToolbarTitle(title);
            view.displayContentView();
            view.hideErrorView();
            view.setContent(TemplateDefaultImgMustacheItem.create(logoFileUrl, content));

            // The more-infos button stays visible only when linkedForm holds text.
            if (TextUtils.isEmpty(linkedForm)) {
                view.hideMoreInfosButton();
            }
        }
    }

}
