/*
 * Maps each ad placement to string resources for its ad unit id, its phone and tablet template
 * ids, and a label for analytics. AdsManager reads the ad unit resource, picks the phone or tablet
 * template resource by device type, and resolves both with Context.getString.
 */
package com.jaldevan.balthazar.android.core.ads;

import android.support.annotation.StringRes;

import com.jaldevan.balthazar.android.R;

public enum AdsType {
    INTERSTITIAL(R.string.dfp_interstitial_ad_unit_id, R.string.dfp_interstitial_quiz_phone_template_id, R.string.dfp_interstitial_tablet_template_id,                             "interstitial"),
    BANNER(R.string.dfp_banner_ad_unit_id, R.string.dfp_banner_phone_template_id, R.string.dfp_banner_tablet_template_id,                                                        "banner"),
    /**
     * The LIST_ constants give the same template resource for phone and tablet, so isTablet
     * changes nothing for them, and all four share the "list" label.
     */
    LIST_HOME(R.string.dfp_native_list_home_ad_unit_id, R.string.dfp_list_phone_template_id, R.string.dfp_list_phone_template_id,                                                "list"),
    LIST_COURSE_QUIZ(R.string.dfp_native_list_course_quiz_ad_unit_id, R.string.dfp_list_phone_template_id, R.string.dfp_list_phone_template_id,                                  "list"),
    LIST_TRAINING(R.string.dfp_native_list_training_ad_unit_id, R.string.dfp_list_phone_template_id, R.string.dfp_list_phone_template_id,                                        "list"),
    LIST_RESULTS(R.string.dfp_native_list_results_ad_unit_id, R.string.dfp_list_phone_template_id, R.string.dfp_list_phone_template_id,                                           "list"),
    /**
     * QUIZ shares its phone template resource with INTERSTITIAL but has its own ad unit and tablet
     * template.
     */
    QUIZ(R.string.dfp_native_quiz_ad_unit_id, R.string.dfp_interstitial_quiz_phone_template_id, R.string.dfp_quiz_tablet_template_id,                                             "quiz");

    @StringRes private final int adUnitIdResId;
    @StringRes private final int phoneTemplateIdResId;
    @StringRes private final int tabletTemplateIdResId;
    /**
     * Plain label, not read by AdsManager; several constants carry the same value.
     */
    private final String analyticsValue;

    AdsType(@StringRes int adUnitIdResId, @StringRes int phoneTemplateIdResId, @StringRes int tabletTemplateIdResId, String analyticsValue) {
        this.adUnitIdResId = adUnitIdResId;
        this.phoneTemplateIdResId = phoneTemplateIdResId;
        this.tabletTemplateIdResId = tabletTemplateIdResId;
        this.analyticsValue = analyticsValue;
    }

    @StringRes
    public int adUnitIdResId() {
        return adUnitIdResId;
    }

    @StringRes
    public int phoneTemplateIdResId() {
        return phoneTemplateIdResId;
    }

    @StringRes
    public int tabletTemplateIdResId() {
        return tabletTemplateIdResId;
    }

    public String analyticsValue() {
        return analyticsValue;
    }
}
