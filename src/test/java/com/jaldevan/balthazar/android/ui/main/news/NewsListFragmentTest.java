package com.jaldevan.balthazar.android.ui.main.news;

import android.app.Activity;
import android.view.View;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.SyncedAliceTestCase;
import com.jaldevan.balthazar.android.ui.main.news.list.NewsListFragment;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class NewsListFragmentTest extends SyncedAliceTestCase {

    @Test
    public void newsFromTheMoreMenuOpenTheirArticle() throws Exception {
        MainActivity main = loginAndSync();
        clickText(openTab(main, "Plus").getView(), "Actualités");
        assertTrue(content(main) instanceof NewsListFragment);
        View list = content(main).getView();
        String texts = shownTexts(list);
        assertTrue(texts, texts.contains("Rentrée universitaire") && texts.contains("Journée portes ouvertes"));

        clickText(list, "Rentrée universitaire");
        Activity article = followStartedActivity(main);
        waitUntil(() -> shownTexts(article.getWindow().getDecorView()).contains("Rentrée universitaire"));
        assertTrue(webContent(article.getWindow().getDecorView(), R.id.news_details_content_webview).contains("Les inscriptions pédagogiques ouvrent lundi."));
    }
}
