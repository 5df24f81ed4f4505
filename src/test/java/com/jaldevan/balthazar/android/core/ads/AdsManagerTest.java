/*
 * Checks that, with alice logged in and no ad to serve, three loads of different kinds each end in
 * their failure callback, the list load failing after the interstitial one, and that no
 * interstitial ad is kept afterwards.
 */
package com.jaldevan.balthazar.android.core.ads;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.jaldevan.balthazar.android.core.ServicesTestCase;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

public class AdsManagerTest extends ServicesTestCase {

    @Test
    public void withNoAdServedEveryLoadEndsInItsNoAdBranchAndTheQueueGoesOn() throws Exception {
        loginAlice();
        AdsManager ads = DatasourceFactory.adsManager(app());
        List<String> failed = new ArrayList<>();
        // The calls are issued in this order so that the order of the failures shows whether the
        // list load queued behind the interstitial one.
        ads.loadInterstitialAd(false, failure(failed, "interstitial"));
        ads.loadAd(AdsType.LIST_HOME, false, failure(failed, "list"));
        ads.loadNativeQuizAd(false, failure(failed, "quiz"));

        // waitUntil idles the main looper, so the callbacks posted to it run, and fails after 60
        // seconds.
        waitUntil(() -> failed.size() == 3);
        // the list load waited in the queue for the interstitial one
        assertTrue(failed.toString(), failed.indexOf("interstitial") < failed.indexOf("list"));
        assertNull(ads.getInterstitialTemplateAd());
    }

    private static AdLoaderCallback failure(List<String> failed, String name) {
        return new AdLoaderCallback() {
            @Override
            public void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad) {
                throw new AssertionError("no ad can be served here");
            }

            @Override
            public void onAdFailedToLoad() {
                failed.add(name);
            }
        };
    }
}
