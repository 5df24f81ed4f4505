/*
 * Data for title-and-body templates, built through create, which turns a null body into "" and
 * lets title stay null.
 */
package com.jaldevan.balthazar.android.ui.core.webview;

import android.support.annotation.Nullable;

public abstract class SimpleMustacheData {

    public static SimpleMustacheData create(String title, String body) {
        if(body == null){
            body = "";
        }
        return new AutoValue_SimpleMustacheData(title, body);
    }

    @Nullable public abstract String title();
    public abstract String body();

    /**
     * These asset URLs are the same for every instance and are left out of equals and hashCode.
     */
    public String webResourcesBaseUrl(){
        return "file:///android_asset/MathJax";
    }

    public String fontResourcesBaseUrl(){
        return "file:///android_asset/fonts/Avenir";
    }

}
