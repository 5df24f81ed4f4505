package com.jaldevan.balthazar.android.ui.main.about;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.SyncedAliceTestCase;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class AboutFragmentTest extends SyncedAliceTestCase {

    @Test
    public void aboutEntryShowsTheAboutPost() throws Exception {
        MainActivity main = loginAndSync();
        clickText(openTab(main, "Plus").getView(), "À propos");
        assertTrue(content(main) instanceof AboutFragment);
        assertTrue(webContent(content(main).getView(), R.id.about_webview).contains("Application de révision de la licence de sciences de la vie."));
    }
}
