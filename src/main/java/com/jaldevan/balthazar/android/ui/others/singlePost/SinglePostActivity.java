/*
 * Displays a single post as HTML in a web view under a toolbar that has a close button, with the
 * post chosen by an id carried in the starting intent. onCreate reads that id, binds the views,
 * sets up the toolbar and then asks the presenter to load the post. The presenter drives the
 * screen back through the IView methods: it toggles the progress bar, hides or fills the content
 * and sets the toolbar title. Callers should build the intent with getSinglePostStartingIntent,
 * because onCreate throws when the id extra is absent.
 */
package com.jaldevan.balthazar.android.ui.others.singlePost;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebViewTemplate;
import com.jaldevan.balthazar.android.ui.core.webview.SimpleMustacheData;

public class SinglePostActivity extends BaseMvpActivity<SinglePostMvp.IPresenter> implements SinglePostMvp.IView {

    /**
     * The key is used both to store the post id in the intent and to read it back.
     */
    private static final String POST_ID_EXTRA_KEY =
            "com.jaldevan.balthazar.android.ui.others.singlePost.SinglePostActivity";

    @BindView(R.id.single_post_toolbar_title_textview) TextView      toolbarTitleTextView;
    @BindView(R.id.single_post_webview)                BalthazarWebView webView;
    @BindView(R.id.single_post_progressbar)            ProgressBar   progressBar;

    private String postId;

    public static Intent getSinglePostStartingIntent(Context context, String postId) {
        Intent intent = new Intent(context, SinglePostActivity.class);
        intent.putExtra(POST_ID_EXTRA_KEY, postId);
        return intent;
    }

    @Override
    protected boolean isConnectedActivity() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_post);

        // Without the id extra this throws IllegalArgumentException, so the activity fails before
        // any view is bound.
        readExtras();

        // Binding must happen after setContentView and before loadPost, because loadPost
        // immediately shows the progress bar and hides the web view through these fields.
        ButterKnife.bind(this);

        setupToolbar();

        // Initiate loading of post
        presenter.loadPost(postId);

    }

    @Override
    protected SinglePostMvp.IPresenter createPresenter() {
        // The presenter gets a content datasource built from the application context, not from
        // this activity.
        return new SinglePostPresenter(DatasourceFactory.contentDatasource(getApplicationContext()));
    }

    private void readExtras() {
        Intent intent = getIntent();
        if (!intent.hasExtra(POST_ID_EXTRA_KEY)) {
            throw new IllegalArgumentException("Activity must be created with a post id.");
        }

        postId = intent.getStringExtra(POST_ID_EXTRA_KEY);
    }

    private void setupToolbar() {
        // The toolbar is looked up directly because it is not one of the bound fields.
        Toolbar toolbar = (Toolbar) findViewById(R.id.single_post_toolbar);
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);

        // Quit post on navigation icon clicked
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the activity is the toolbar's only navigation action.
                finish();
            }
        });
    }

    @Override
    public void setToolbarTitle(String title) {
        toolbarTitleTextView.setText(title);
    }

    @Override
    public void setPostContent(String postContent) {
        // The web view is shown again because loadPost hid it while the post was loading.
        webView.setVisibility(View.VISIBLE);

        // Show html content to user
        webView.loadMustacheTemplate(BalthazarWebViewTemplate.SINGLE_POST,
                SimpleMustacheData.create(null, postContent));
    }

    @Override
    public void hideContent() {
        // INVISIBLE keeps the web view's layout space while the progress bar is shown over the
        // screen.
        webView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void displayProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        // GONE removes the progress bar from the layout entirely once loading is over.
        progressBar.setVisibility(View.GONE);
    }

}
