/*
 * Builds HTML for WebViews: computeHtmlString renders a Mustache template from the app's assets
 * with the given data, and useImgsFromCache rewrites rendered HTML so that images already stored
 * on the device load from local files instead of the network.
 */
package com.jaldevan.balthazar.android.utils;

import android.content.Context;

import com.jaldevan.balthazar.android.core.datasources.storage.FileContentStorage;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.samskivert.mustache.Mustache;
import com.samskivert.mustache.Template;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import timber.log.Timber;

public class MustacheUtils {

    private static final String IMG_ATTR_DATA_ADAM_MEDIA_ID = "data-adam-media-id";
    public static final String WEBVIEW_FONT_RESOURCE_PATH = "file:///android_asset/fonts/Avenir";
    public static final String WEBVIEW_WEB_RESOURCE_PATH = "file:///android_asset/MathJax";

    private MustacheUtils() {
        // Not Instantiable
    }

    public static String computeHtmlString(Context context, String templatePath, Object data) {
        String htmlString = "";

        try (InputStream inputStream = context.getAssets().open(templatePath);
             BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            // Null or missing values render as empty text and values are inserted without HTML
            // escaping, so data may carry markup; on an IOException the method returns an empty
            // string.
            Template tmpl = Mustache.compiler().nullValue("").escapeHTML(false).compile(reader);
            StringWriter writer = new StringWriter();
            tmpl.execute(data, writer);
            htmlString = writer.toString();
        } catch (IOException e) {
            Timber.e(e, "Impossible to read MathJax HTML template.");
        }

        return htmlString;
    }

    public static String useImgsFromCache(Context context, String html) {
        Document doc = Jsoup.parse(html);
        Elements imgs = doc.getElementsByTag("img");

        for (Element img : imgs) {
            String mediaId = img.attr(IMG_ATTR_DATA_ADAM_MEDIA_ID);
            if (!TextUtils.isEmpty(mediaId)) {
                String cachedImgPath = FileContentStorage.getMediaFilePath(context, mediaId);
                if (!TextUtils.isEmpty(cachedImgPath)) {
                    if (img.attr("src").startsWith("http")) {
                        img.attr("src", "file://" + cachedImgPath);
                    }
                    // The onclick is switched to open this.src, so a tap opens the same local file
                    // set just above.
                    if (img.attr("onclick").startsWith("openImg('http")) {
                        img.attr("onclick", "openImg(this.src)");
                    }
                }
            }
        }

        return doc.toString();
    }

}
