/*
 * Opens "Actualités" from the "Plus" tab and checks that the content area is the news list showing
 * both articles. It then taps one article and checks that the started screen shows its title, and
 * its body text in the web view.
 */
package com.jaldevan.balthazar.android.ui.main.news;

import android.app.Activity;
import android.view.View;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.news.list.NewsListFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

@Config(qualifiers = "h2000dp")
public class NewsListFragmentTest extends AppTestCase {

    @Test
    public void newsFromTheMoreMenuOpenTheirArticle() throws Exception {
        MainActivity main = signInAndSync();
        clickText(openTab(main, "Plus").getView(), "Actualités");
        assertTrue(content(main) instanceof NewsListFragment);
        View list = content(main).getView();
        // The joined visible texts serve as the assertion message, so a failure shows what was
        // actually listed.
        String texts = visibleTexts(list);
        assertTrue(texts, texts.contains("Rentrée universitaire") && texts.contains("Journée portes ouvertes"));

        clickText(list, "Rentrée universitaire");
        Activity article = followStartedActivity(main);
        findText(article.getWindow().getDecorView(), "Rentrée universitaire");
        assertTrue(webContent(article.findViewById(R.id.news_details_content_webview)).contains("Les inscriptions pédagogiques ouvrent lundi."));
    }
}
