/*
 * Static helpers that read named text assets from a loaded custom template ad, falling back to
 * fixed values when the ad or the value is absent.
 */
package com.jaldevan.balthazar.android.core.ads;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

import timber.log.Timber;

public class AdsUtils {

    /**
     * Used when the ad has no interstitialDuration asset or its text is not a whole number.
     */
    private static final int DEFAULT_INTERSTITIAL_DURATION = 2;
    public static final int ADS_INTERVAL_DEFAULT = 4;
    private static final String TEMPLATE_INTERSTITIAL_DURATION_KEY = "interstitialDuration";
    private static final String TEMPLATE_SPONSOR_ID_KEY = "sponsorformId";
    private static final String TEMPLATE_SPONSOR_INFO_ID_KEY = "sponsorinfoId";
    private static final String TEMPLATE_IMAGE_CLOUDINARY_ID_KEY = "cloudinaryId";

    /**
     * Parses the asset text as a decimal int: "5" gives 5, while "5s" or " 5" throws
     * NumberFormatException and gives 2. The ad must not be null, and the result is not
     * range-checked, so "0" or "-1" come back as they are.
     */
    public static int getInterstitialDuration(NativeCustomTemplateAd customTemplateAd) {
        int duration = DEFAULT_INTERSTITIAL_DURATION;

        CharSequence durationAsString = customTemplateAd.getText(TEMPLATE_INTERSTITIAL_DURATION_KEY);
        if (durationAsString != null) {
            try {
                duration = Integer.parseInt(durationAsString.toString());
            } catch (NumberFormatException e) {
                Timber.d(e, "Impossible to parse interstitial duration retrieved from ad: %s", durationAsString);
                duration =  DEFAULT_INTERSTITIAL_DURATION;
            }
        }

        return duration;
    }

    /**
     * Returns an empty string for a null ad, otherwise whatever the ad returns for that asset key.
     */
    public static CharSequence getSponsorId(NativeCustomTemplateAd customTemplateAd){
        CharSequence sponsorId = "";
        if (customTemplateAd != null){
            sponsorId = customTemplateAd.getText(TEMPLATE_SPONSOR_ID_KEY);
        }

        return sponsorId;
    }

    public static CharSequence getSponsorInfoId(NativeCustomTemplateAd customTemplateAd){
        CharSequence sponsorInfoId = "";
        if (customTemplateAd != null){
            sponsorInfoId = customTemplateAd.getText(TEMPLATE_SPONSOR_INFO_ID_KEY);
        }

        return sponsorInfoId;
    }

    public static CharSequence getCloudinaryId(NativeCustomTemplateAd customTemplateAd){
        CharSequence cloudinaryId = "";
        if (customTemplateAd != null){
            cloudinaryId = customTemplateAd.getText(TEMPLATE_IMAGE_CLOUDINARY_ID_KEY);
        }

        return cloudinaryId;
    }

    /**
     * Returns the key name itself, the same asset key getCloudinaryId reads, not an asset value.
     */
    public static String getClickedAsset(){
        return TEMPLATE_IMAGE_CLOUDINARY_ID_KEY;
    }
}
