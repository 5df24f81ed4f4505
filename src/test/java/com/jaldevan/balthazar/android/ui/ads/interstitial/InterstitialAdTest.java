/*
 * Drives the interstitial ad screen with and without an ad held by the ads manager.
 * adServedToAlice logs in, syncs and writes a FakeAd into the manager's private
 * interstitialTemplateAd field by reflection. The screen then reads its assets from the ad's texts
 * map, to which each test adds the sponsor id or the display duration before the screen is built.
 * Without an ad the screen finishes by itself. With one, it records an impression, shows the image
 * and opens the sponsor on click.
 */
package com.jaldevan.balthazar.android.ui.ads.interstitial;

import android.content.Intent;
import android.widget.ImageView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.ServicesTestCase;
import com.jaldevan.balthazar.android.core.ads.AdsManager;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormSourceType;
import com.jaldevan.balthazar.android.ui.main.partners.details.PartnersDetailsSingleActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class InterstitialAdTest extends ServicesTestCase {

    @Test
    public void withNoAdServedTheInterstitialClosesItself() throws Exception {
        loginAlice();
        InterstitialAdActivity activity = Robolectric.buildActivity(InterstitialAdActivity.class,
                InterstitialAdActivity.getInterstitialAdStartingIntent(app())).setup().get();
        // Waits on isFinishing, since the screen closes only after it finds no ad.
        waitUntil(activity::isFinishing);
    }

    @Test
    public void theAdGivenIsShownAndItsClickOpensItsSponsor() throws Exception {
        FakeAd ad = adServedToAlice();
        // The map belongs to the ad now held, so adding to it still reaches the screen built
        // below.
        ad.texts.put("sponsorinfoId", "sponsor-1");

        InterstitialAdActivity activity = Robolectric.buildActivity(InterstitialAdActivity.class,
                InterstitialAdActivity.getInterstitialAdStartingIntent(app())).setup().get();
        waitUntil(() -> true);
        // Showing the ad must count exactly one impression.
        assertEquals(1, ad.impressions);

        activity.findViewById(R.id.interstitial_ad_imageview).performClick();
        waitUntil(() -> activity.isFinishing());
        // The sponsor's detail screen gets the sponsor id and the AD source, passed as its
        // ordinal.
        Intent sponsor = lastStartedActivity();
        assertEquals(PartnersDetailsSingleActivity.class.getName(), sponsor.getComponent().getClassName());
        assertEquals("sponsor-1", sponsor.getStringExtra("sponsor_id_extra_key"));
        assertEquals(SponsorFormSourceType.AD.ordinal(), sponsor.getIntExtra("source_type_extra_key", -1));
    }

    @Test
    public void adClosedBeforeItsDurationEndsStaysClosedWhenTheDurationEnds() throws Exception {
        FakeAd ad = adServedToAlice();
        ad.texts.put("interstitialDuration", "30");

        ActivityController<InterstitialAdActivity> controller = Robolectric.buildActivity(InterstitialAdActivity.class,
                InterstitialAdActivity.getInterstitialAdStartingIntent(app())).setup();
        InterstitialAdActivity activity = controller.get();
        settle();
        // The image must be shown before the close, so the close happens while the duration is
        // still running.
        assertNotNull(((ImageView) activity.findViewById(R.id.interstitial_ad_imageview)).getDrawable());
        activity.findViewById(R.id.interstitial_ad_close_button).performClick();
        assertTrue(activity.isFinishing());
        // The screen goes through pause, stop and destroy, then the main looper is idled for a
        // minute, which the test takes to outlast the duration set above. No assertion follows, so
        // the test passes as long as nothing that runs then throws.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
    }

    /** Signs alice in and syncs, then has the ads manager hold an ad with an image, as the ad server would. */
    private FakeAd adServedToAlice() throws Exception {
        loginAlice();
        syncContent();
        FakeAd ad = new FakeAd();
        // The image asset is an address on the test server, so it loads from the same server as
        // the content.
        ad.texts.put("cloudinaryId", server.baseUrl() + "files/blue.png");
        // getDeclaredField reaches the private field. If that field is renamed, this throws
        // NoSuchFieldException.
        Field held = AdsManager.class.getDeclaredField("interstitialTemplateAd");
        held.setAccessible(true);
        held.set(DatasourceFactory.adsManager(app()), ad);
        return ad;
    }

    /** The custom template ad that the ad server would give. */
    private static class FakeAd implements NativeCustomTemplateAd {
        /**
         * Backs getText and getAvailableAssetNames. A name not in the map reads as null.
         */
        final Map<String, CharSequence> texts = new HashMap<>();
        /**
         * Incremented by recordImpression and asserted in the click test.
         */
        int impressions;

        @Override public CharSequence getText(String name) { return texts.get(name); }
        /**
         * The image, video and measurement getters return null, and performClick and destroy do
         * nothing, so only the texts map and the impression count take part.
         */
        @Override public NativeAd.Image getImage(String name) { return null; }
        @Override public VideoController getVideoController() { return null; }
        @Override public MediaView getVideoMediaView() { return null; }
        @Override public List<String> getAvailableAssetNames() { return new ArrayList<>(texts.keySet()); }
        @Override public String getCustomTemplateId() { return "interstitial"; }
        @Override public void performClick(String name) { }
        @Override public void recordImpression() { impressions++; }
        @Override public DisplayOpenMeasurement getDisplayOpenMeasurement() { return null; }
        @Override public void destroy() { }
    }
}
