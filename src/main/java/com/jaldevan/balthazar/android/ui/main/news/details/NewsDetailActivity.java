/*
 * Shows one news post in a web view, with a custom toolbar title, an error panel and a more-infos
 * button, as the view half of an MVP pair with NewsDetailPresenter. The post id comes either from
 * an intent extra or from a deep link URI. onCreate resolves the id, inflates and binds the
 * layout, and only then asks the presenter to load the post. The presenter then decides, through
 * the view methods, whether the content, error and more-infos views are visible.
 */
package com.jaldevan.balthazar.android.ui.main.news.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebViewTemplate;
import com.jaldevan.balthazar.android.ui.core.webview.TemplateDefaultImgMustacheItem;
import com.jaldevan.balthazar.android.utils.IntentUtils;

public class NewsDetailActivity extends BaseMvpActivity<NewsDetailMvp.IPresenter> implements NewsDetailMvp.IView {

    /**
     * The full class name prefix keeps this extra key distinct from keys used by other screens.
     */
    private static final String POST_ID_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.news.details.NewsDetailActivity.postId";

    @BindView(R.id.activity_toolbar_title_textview) TextView toolbarTitleTextView;
    @BindView(R.id.news_details_content_view) View contentView;
    @BindView(R.id.news_details_content_webview) BalthazarWebView webView;
    @BindView(R.id.news_details_more_infos_button_container) View moreInfosButtonContainer;
    @BindView(R.id.news_details_errorview) ErrorView errorView;

    private String postId;

    /**
     * Only the post id is passed, not the post itself; this screen reloads the post by id.
     */
    public static Intent getNewsStartingIntent(Context context, Post news){
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra(POST_ID_EXTRA_KEY, news.id());
        return intent;
    }

    @Override
    protected boolean isConnectedActivity(){
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readExtras();
        setContentView(R.layout.activity_news_details);
        ButterKnife.bind(this);
        // Hands the activity to the AppsFlyer SDK for deep link data handling.
        AppsFlyerLib.getInstance().sendDeepLinkData(this);
        setupToolbar();
        // Runs last, after the views are bound and postId is resolved, because the presenter's
        // callbacks write to those views.
        presenter.loadNews(postId);
    }

    @Override
    protected NewsDetailMvp.IPresenter createPresenter() {
        // The application context is passed so that the datasources do not hold on to this
        // activity.
        Context context = getApplicationContext();
        return new NewsDetailPresenter(DatasourceFactory.contentDatasource(context), DatasourceFactory.analyticsManager(context));
    }

    private void readExtras(){
        Intent intent = getIntent();
        // An explicit extra from getNewsStartingIntent takes priority; otherwise the id is read
        // from the intent's data URI using the news path segment.
        if(intent.hasExtra(POST_ID_EXTRA_KEY)){
            postId = intent.getStringExtra(POST_ID_EXTRA_KEY);
        }
        else{
            //try to find from deeplink
            postId = IntentUtils.getIdFromDeeplinkUri(intent.getData(), getString(R.string.app_deeplink_news_path_segment));
        }
    }

    private void setupToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The built-in title is hidden because the title is shown in toolbarTitleTextView instead.
        actionBar.setDisplayShowTitleEnabled(false);

        actionBar.setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow closes the screen rather than navigating to a parent activity.
                finish();
            }
        });
    }

    @Override
    public void setToolbarTitle(String title) {
        toolbarTitleTextView.setText(title);
    }

    @Override
    public void displayContentView() {
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContentView() {
        contentView.setVisibility(View.GONE);
    }

    @Override
    public void setContent(TemplateDefaultImgMustacheItem mustacheItem) {
        // Renders the post body and the logo URL through the default-image template.
        webView.loadMustacheTemplate(BalthazarWebViewTemplate.DEFAULT_IMG, mustacheItem);
    }

    @Override
    public void displayErrorView() {
        errorView.setVisibility(View.VISIBLE);
        errorView.setErrorIcon(R.drawable.img_infoview);
        errorView.setErrorTitle(getString(R.string.common_errorView_noContentError_title));
        errorView.setErrorText(getString(R.string.common_errorView_noContentError_detailText));
        // No button listener is set on the error panel of this screen.
        errorView.setErrorButtonListener(null);
    }

    @Override
    public void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void hideMoreInfosButton() {
        moreInfosButtonContainer.setVisibility(View.GONE);
    }

    /**
     * Reached through the ViewBinder's debouncing listener, and forwards the click to the
     * presenter.
     */
    @OnClick(R.id.news_details_more_infos_button)
    public void onMoreInfosButtonClicked(){
        presenter.onMoreInfosButtonClicked();
    }

}
