/*
 * Data for the default-image template; both create methods set the two base URLs to fixed asset
 * paths and turn a null body into "".
 */
package com.jaldevan.balthazar.android.ui.core.webview;

import android.support.annotation.Nullable;

public abstract class TemplateDefaultImgMustacheItem {

    public static TemplateDefaultImgMustacheItem create(String imgURL, String body) {
        // Width and height stay null here; a null imgURL still fails in the constructor with
        // NullPointerException.
        return create(imgURL, body, null, null);
    }

    public static TemplateDefaultImgMustacheItem create(String imgURL, String body, String imgWidth, String imgHeight) {
        if(body == null){
            body = "";
        }
        return new AutoValue_TemplateDefaultImgMustacheItem("file:///android_asset/MathJax", "file:///android_asset/fonts/Avenir", imgURL, body, imgWidth, imgHeight);
    }

    public abstract String webResourcesBaseUrl();
    public abstract String fontResourcesBaseUrl();
    public abstract String imgURL();
    public abstract String body();
    @Nullable public abstract String imgWidth();
    @Nullable public abstract String imgHeight();

}
