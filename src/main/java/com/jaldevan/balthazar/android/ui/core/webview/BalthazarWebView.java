/*
 * A JavaScript-enabled WebView that renders HTML built from a Mustache template and a data object.
 * It runs JavaScript across API levels, forwards scroll changes to one optional listener, and
 * hosts full-screen custom views through its nested WebChromeClient. loadMustacheTemplate installs
 * that chrome client, and only when the context is an Activity; onBackPressed and
 * onDetachedFromWindow then act on it, and detaching drops the client's Activity reference and
 * unsets the chrome client. The nested client lays the custom view over the Activity root view,
 * switches portrait to landscape and blackens the status bar, then restores the saved orientation
 * and color when the view is hidden.
 */
package com.jaldevan.balthazar.android.ui.core.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.jaldevan.balthazar.android.utils.MustacheUtils;
import com.jaldevan.balthazar.android.utils.UIUtils;

public class BalthazarWebView extends WebView {

    private static final boolean DEBUG_REMOTE = false;

    public interface OnWebviewScrollChangeListener {
        void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * Holds one listener only: setting a new one replaces the old, and null turns the callback
     * off.
     */
    private OnWebviewScrollChangeListener onWebviewScrollChangedListener;
    /**
     * Null until loadMustacheTemplate runs with an Activity context; each such call replaces it
     * with a new instance.
     */
    private BalthazarWebClient chromeClient;

    public BalthazarWebView(Context context) {
        super(context);
        initView(context);
    }

    public BalthazarWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BalthazarWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BalthazarWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void loadMustacheTemplate(BalthazarWebViewTemplate template, Object mustacheData){
        // The enum's file name is looked up under the MathJax/ folder and rendered with
        // mustacheData by MustacheUtils.
        String webString = MustacheUtils.computeHtmlString(getContext(), "MathJax/" + template.getHtmlFileName(), mustacheData);

        // Without an Activity context no chrome client is installed, so onBackPressed returns
        // false and this class does not handle custom views.
        if(getContext() instanceof Activity) {
            chromeClient = new BalthazarWebClient(UIUtils.getActivityContext(getContext()));
            setWebChromeClient(chromeClient);
        }
        // The rendered HTML passes through MustacheUtils.useImgsFromCache before it is loaded.
        webString = MustacheUtils.useImgsFromCache(getContext(), webString);
        loadHtml(webString);
    }

    public void loadHtml(String html) {
        // Loads the page from an in-memory UTF-8 string, with a null base URL and "about:blank" as
        // the history URL.
        loadDataWithBaseURL(null, html, "text/html", "utf-8", "about:blank");
    }

    public void evaluateJavascriptCompat(String jsToEvaluate){
        // From KitKat, evaluateJavascript runs the script and the null callback discards its
        // result; older versions run it as a javascript: URL instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            evaluateJavascript(jsToEvaluate, null);
        }else{
            loadUrl("javascript:" + jsToEvaluate);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Clears the client's Activity reference; unsetting the chrome client afterwards stops the
        // WebView from calling into it.
        if(chromeClient != null){
            chromeClient.onDestroy();
        }

        setWebChromeClient(null);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(onWebviewScrollChangedListener != null){
            onWebviewScrollChangedListener.onScrollChange(this, l, t, oldl, oldt);
        }
    }

    public void setOnWebviewScrollChangedListener(OnWebviewScrollChangeListener onWebviewScrollChangedListener) {
        this.onWebviewScrollChangedListener = onWebviewScrollChangedListener;
    }

    private void initView(Context context) {
        // Every constructor path enables JavaScript, which evaluateJavascriptCompat relies on.
        getSettings().setJavaScriptEnabled(true);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * @return true if the webview has handled the back button press, else false
     */
    public boolean onBackPressed() {
        if(chromeClient != null) {
            return chromeClient.onBackPressed();
        }
        return false;
    }

    public static class BalthazarWebClient extends WebChromeClient {
        /**
         * These fields hold the state that onShowCustomView saves for onHideCustomView to restore;
         * a non-null mCustomView means a custom view is on screen.
         */
        private int mOriginalOrientation;
        private int mOriginalStatusBarColor;
        private View mCustomView;
        private Activity activity;
        private WebChromeClient.CustomViewCallback mCustomViewCallback;

        BalthazarWebClient(Activity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void onHideCustomView() {
            ViewGroup decor = UIUtils.getActivityRootView(activity);
            decor.removeView(mCustomView);
            mCustomView = null;

            try{
                activity.setRequestedOrientation(mOriginalOrientation);
            }catch(Exception e){
                //ignore failures to change the orientation
            }

            // restore the status bar color saved when the custom view was shown
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                activity.getWindow().setStatusBarColor(mOriginalStatusBarColor);
            }

            // The callback is notified after the view is removed and the state restored; clearing
            // it keeps a repeated hide from notifying twice.
            if (mCustomViewCallback != null) {
                mCustomViewCallback.onCustomViewHidden();
            }
            mCustomViewCallback = null;
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // if a view is already shown, hide it and ignore the new one
            if (mCustomView != null) {
                onHideCustomView();
                // The new view was never added, so its own callback is notified at once.
                callback.onCustomViewHidden();
                return;
            }

            mCustomView = view;
            // Saved before any change so that onHideCustomView can put it back.
            mOriginalOrientation = activity.getRequestedOrientation();
            mCustomViewCallback = callback;

            mCustomView.setBackgroundColor(Color.BLACK);

            ViewGroup decor = UIUtils.getActivityRootView(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // MATCH_PARENT makes the view fill the root returned by UIUtils.getActivityRootView.
            decor.addView(mCustomView, params);

            // save the status bar color and make it black while the custom view is shown
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                mOriginalStatusBarColor = activity.getWindow().getStatusBarColor();
                activity.getWindow().setStatusBarColor(Color.parseColor("#000000"));
            }

            // In landscape the orientation is left alone, though onHideCustomView still reapplies
            // the saved value.
            if (activity.getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_PORTRAIT) {
                // switch to landscape only when in portrait, unless the view is a "FullScreenView"
                if(!mCustomView.getClass().getSimpleName().endsWith("FullScreenView")){
                    try{
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }catch(Exception e){
                        //ignore failures to change the orientation
                    }
                }
            }
        }

        /**
         * @return true if the event is handled, else false.
         */
        boolean onBackPressed(){
            // A back press while a custom view is shown only hides that view; when true is
            // returned, the caller must skip its own back handling.
            if(mCustomView != null) {
                //this exits the full screen video
                onHideCustomView();
                return true;
            }
            return false;
        }

        void onDestroy(){
            // Drops the Activity reference so that this client no longer keeps the Activity
            // reachable after the view is detached.
            this.activity = null;
        }
    }
}
