/*
 * Signs in and syncs, opens the "Plus" tab and taps its "À propos" entry. It then checks that the
 * main content area now holds an AboutFragment and that the fragment's web view contains the app's
 * description text.
 */
package com.jaldevan.balthazar.android.ui.main.about;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

@Config(qualifiers = "h2000dp")
public class AboutFragmentTest extends AppTestCase {

    @Test
    public void aboutEntryShowsTheAboutPost() throws Exception {
        MainActivity main = signInAndSync();
        clickText(openTab(main, "Plus").getView(), "À propos");
        assertTrue(content(main) instanceof AboutFragment);
        assertTrue(webContent(content(main).getView().findViewById(R.id.about_webview)).contains("Application de révision de la licence de sciences de la vie."));
    }
}
