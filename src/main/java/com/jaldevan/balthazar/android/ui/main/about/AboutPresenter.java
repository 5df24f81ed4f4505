/*
 * Builds the about screen from a loaded category. When the base presenter delivers the category,
 * this presenter requests the category's child posts with their logos. The asynchronous result
 * comes back through the callback-caller interface. The first post then supplies the toolbar
 * title, and its body is rendered with its logo through a template item. The about page is
 * reported to analytics as soon as the presenter is constructed.
 */
package com.jaldevan.balthazar.android.ui.main.about;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.core.model.content.PostWithLogo;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.ui.core.contentCallback.CategoryPostWithLogoCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.CategoryPostWithLogoCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;
import com.jaldevan.balthazar.android.ui.core.webview.TemplateDefaultImgMustacheItem;

import java.io.File;
import java.util.List;

class AboutPresenter extends GetCategoryPresenter<AboutMvp.IView> implements AboutMvp.IPresenter,
        CategoryPostWithLogoCallbackCaller {

    protected AboutPresenter(IContentDatasource contentDatasource,
                             IAnalyticsManager analyticsManager) {
        super(contentDatasource);
        // The page view is sent from the constructor, so each new presenter instance records one
        // view of the about page.
        analyticsManager.sendPage(AnalyticsPage.ABOUT);
    }

    @Override
    protected void onCategoryLoaded(Category category) {
        // A null category ends the flow quietly: no posts are requested, and the view gets neither
        // a toolbar nor any content.
        if (category != null) {
            contentDatasource.getCategoryPostWithLogoChildren(category, new CategoryPostWithLogoCallback(this));
        }
    }

    @Override
    public void onGetCategoryPostWithLogoChildrenCompleted(List<PostWithLogo> postWithLogoList) {
        // Only the first post is used. A null or empty list leaves the view untouched.
        if (postWithLogoList != null && postWithLogoList.size() > 0) {
            PostWithLogo aboutPostWithLogo = postWithLogoList.get(0);
            if (aboutPostWithLogo != null) {
                // These start as empty strings, so a missing post or logo still produces a
                // template item instead of one with unset fields.
                String toolbarTitle = "";
                String logoPath = "";
                String content = "";
                Post post = aboutPostWithLogo.post();
                if (post != null) {
                    toolbarTitle = post.title();
                    content = post.content();
                }
                MediaWithFile sponsorLogoMedia = aboutPostWithLogo.logo();
                if (sponsorLogoMedia != null) {
                    File sponsorLogoFile = sponsorLogoMedia.mediaFile();
                    if (sponsorLogoFile != null && sponsorLogoFile.exists()) {
                        logoPath = "file://" + sponsorLogoFile.getAbsolutePath();

                    }
                }
                // A post that exists can still return null content, so the body is normalised to
                // an empty string before it reaches the template.
                if (content == null) {
                    content = "";
                }

                view.setupToolbar(toolbarTitle, true);
                view.setContent(TemplateDefaultImgMustacheItem.create(logoPath, content));
            }
        }
    }
}
