package com.jaldevan.balthazar.android.ui.core.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;

public class BalthazarWebViewClient extends WebViewClient {

    public interface WebViewClientListener {
        void openImageUrl(String imgUrl);
        void launchUrlIntent(String url);
        void onPageFinishedLoading();
    }

    protected static final String IMG_FULLSCREEN_PATH = "openImageFullScreen?src=";
    protected static final String NOMAD_EDUCATION_SCHEME = "jaldevan://";

    protected final WeakReference<WebViewClientListener> webViewClientListener;

    public BalthazarWebViewClient(final WebViewClientListener webViewClientListener) {
        super();
        this.webViewClientListener = new WeakReference<>(webViewClientListener);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(NOMAD_EDUCATION_SCHEME)) {
            String actionPathUrl = url.substring(NOMAD_EDUCATION_SCHEME.length());
            if (actionPathUrl.startsWith(IMG_FULLSCREEN_PATH)) {
                String imgUrl = actionPathUrl.substring(IMG_FULLSCREEN_PATH.length());

                final WebViewClientListener webViewClientListener = this.webViewClientListener.get();
                if(webViewClientListener != null) {
                    webViewClientListener.openImageUrl(imgUrl);
                }
                return true;
            }
        }

        //swallow calls to other browser
        if (url.startsWith("http") || url.startsWith("https")) {
            final WebViewClientListener webViewClientListener = this.webViewClientListener.get();
            if(webViewClientListener != null) {
                webViewClientListener.launchUrlIntent(url);
            }
            return true;
        }else{
            return true;//swallow everything
        }
    }

    /**
     * Super is not called; the listener is told after each page finishes loading.
     */
    @Override public void onPageFinished(WebView view, String url) {
        final WebViewClientListener webViewClientListener = this.webViewClientListener.get();
        if(webViewClientListener != null) {
            webViewClientListener.onPageFinishedLoading();
        }
    }
}
