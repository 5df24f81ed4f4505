/*
 * Checks the "Nos applications" catalogue reached from the "Plus" tab. It lists both apps, and a
 * tap either opens a store page or launches the app, depending on whether the package manager
 * resolves a launcher activity for that package. Only the physique package is registered as
 * installed. So the tap on chimie starts a VIEW intent to its details page, and the tap on
 * physique starts an intent aimed at the physique package.
 */
package com.jaldevan.balthazar.android.ui.main.catalogApps;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.ui.main.MainActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "h2000dp")
public class ApplicationCatalogFragmentTest extends AppTestCase {

    @Test
    public void catalogueListsTheAppsAndOpensTheStorePage() throws Exception {
        // Registers a launcher activity for the physique package with the shadow package manager,
        // so that package resolves as installed; chimie gets no such entry.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("org.example.physique");
        Shadows.shadowOf(app().getPackageManager()).addResolveInfoForIntent(launcher, resolveInfo("org.example.physique"));
        MainActivity main = signInAndSync();
        clickText(openTab(main, "Plus").getView(), "Nos applications");
        View list = content(main).getView();
        String texts = visibleTexts(list);
        assertTrue(texts, texts.contains("Révisions Chimie") && texts.contains("Révisions Physique"));

        clickText(list, "Révisions Chimie");
        Intent store = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString(), store.getDataString().endsWith("details?id=org.example.chimie"));

        // an installed app is opened instead
        clickText(list, "Révisions Physique");
        assertEquals("org.example.physique", Shadows.shadowOf(main).getNextStartedActivity().getComponent().getPackageName());
    }

    /**
     * Builds the smallest ResolveInfo the shadow package manager can return: a package name plus
     * an activity class name formed as package + ".Main", e.g. org.example.physique.Main.
     */
    private static ResolveInfo resolveInfo(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }
}
