/*
 * A Robolectric test of the "Plus" tab. It checks which categories the menu lists and which ones
 * it leaves out, then checks that the games entry starts `PlayGamesActivity` and that the share
 * entry starts a chooser around a send intent.
 */
package com.jaldevan.balthazar.android.ui.main.secondaryMenu;

import android.content.Intent;
import android.view.View;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.games.PlayGamesActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The tall screen lays out the whole menu, so the text checks see every entry.
 */
@Config(qualifiers = "h2000dp")
public class SecondaryMenuFragmentTest extends AppTestCase {

    @Test
    public void moreTabListsItsCategoriesWithGamesAndShareEntries() throws Exception {
        MainActivity main = signInAndSync();
        View menu = openTab(main, "Plus").getView();
        String texts = visibleTexts(menu);
        // The text search runs over the tab fragment's whole view.
        assertTrue(texts, texts.contains("Actualités") && texts.contains("Nos applications") && texts.contains("Partager"));
        // agenda, jobs and header entries are left out of this menu
        assertFalse(texts, texts.contains("Agenda") || texts.contains("Métiers\n"));

        // The games entry is found by its Android-specific string resource, not by a hard-coded
        // label.
        clickText(menu, main.getString(R.string.menuScreen_gameCell_title_android));
        assertEquals(PlayGamesActivity.class.getName(), Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        clickText(menu, "Partager");
        Intent chooser = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent in its EXTRA_INTENT, which must be an
        // ACTION_SEND.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
