/*
 * Receives the result of an ad load: either a loaded custom template ad or a plain failure.
 */
package com.jaldevan.balthazar.android.core.ads;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

public interface AdLoaderCallback {

    void onCustomTemplateAdLoaded(NativeCustomTemplateAd nativeCustomTemplateAd);

    void onAdFailedToLoad();
}
