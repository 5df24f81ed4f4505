/*
 * Sponsor and ad helpers: onSponsorRedirect decides where a click on a native custom template ad
 * leads, using the ad's sponsor ids and the sponsors held by the content datasource, and falls
 * back to openAdUrl, which performs the ad click and tracks the URL. The remaining methods read
 * the logged-in user's profile fields (school contact acceptance, wished domains, level of
 * education) or a sponsor form's progression to answer yes/no questions. acceptSchoolContact
 * writes the acceptance field that isSchoolContactAccepted reads. No state is kept between calls.
 */
package com.jaldevan.balthazar.android.utils;

import android.support.annotation.Nullable;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.jaldevan.balthazar.android.core.ads.AdsUtils;
import com.jaldevan.balthazar.android.core.datasources.ContentCallback;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsUtils;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormProgressionStatus;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormSourceType;
import com.jaldevan.balthazar.android.core.model.form.values.BooleanThreeState;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValueBooleanThreeStates;
import com.jaldevan.balthazar.android.core.model.sponsors.Domain;
import com.jaldevan.balthazar.android.core.model.sponsors.Sponsor;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithMedias;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.core.model.user.UserProfile;
import com.jaldevan.balthazar.android.core.model.user.UserProfileField;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.ads.ISponsorFormRedirectView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SponsorUtils {

    /**
     * Field name shared by the read in isSchoolContactAccepted and the write in
     * acceptSchoolContact; the read matches it case-insensitively.
     */
    private static final String USER_PROFILE_FIELD_SCHOOL_CONTACT_ACCEPTANCE = "schoolContactAcceptance";
    private static final String LEVEL_OF_EDUCATION = "levelOfEducation";
    /**
     * Compared case-sensitively with the exact String value of the levelOfEducation profile field
     * by isUserInMaster.
     */
    private static final List<String> LEVELS_OF_EDUCATION_NOT_IN_MASTER = Arrays.asList("4\u00e8me", "3\u00e8me", "Seconde", "Premi\u00e8re", "Terminale", "1\u00e8re ann\u00e9e", "2\u00e8me ann\u00e9e");

    private SponsorUtils() {
        // not instantiable
    }

    @Nullable
    private static String getSponsorId(NativeCustomTemplateAd templateAd) {
        // AdsUtils returns a CharSequence; it is turned into a String here, with null kept as
        // null.
        CharSequence id = AdsUtils.getSponsorId(templateAd);
        return id != null ? id.toString() : null;
    }

    @Nullable
    public static String getSponsorInfoId(NativeCustomTemplateAd templateAd) {
        CharSequence id = AdsUtils.getSponsorInfoId(templateAd);
        return id != null ? id.toString() : null;
    }

    /**
     * Four outcomes: the ad URL opens directly, the sponsor screen opens (or the ad URL, for a
     * missing or draft sponsor) after fetching, the sponsor form opens for an ad that names a
     * sponsor form only, or the ad URL opens for an ad with no sponsor. Every path hides the click
     * progress indicator; on the fetch path this happens only once the callback runs.
     */
    public static void onSponsorRedirect(final IAnalyticsManager analyticsManager, final IContentDatasource contentDatasource,
                                         final NativeCustomTemplateAd templateAd, final ISponsorFormRedirectView view, final String adFormat) {

        final String sponsorInfoId = getSponsorInfoId(templateAd);

        // Branch order sets precedence: with no sponsors in the datasource the ad ids are ignored,
        // and an ad carrying both ids takes the sponsor info path, never the form path.
        if (contentDatasource.getSponsortList().isEmpty()) {
            // Application without sponsor, always open ad url
            openAdUrl(analyticsManager, templateAd);
            view.hideAdClickedProgress();

        } else if (!TextUtils.isEmpty(sponsorInfoId)) {
            // The progress indicator is hidden only inside this callback, so if the callback is
            // never invoked the indicator stays visible.
            contentDatasource.fetchSponsorWithMedias(sponsorInfoId, new ContentCallback<SponsorWithMedias>() {
                @Override
                public void onContentRetrieved(SponsorWithMedias content) {
                    // Non-null content with a null sponsor still launches the sponsor screen, and
                    // trackAdClickedEvent then receives a null sponsor.
                    if (content == null || (content.sponsor() != null && content.sponsor().isDraft())) {
                        // No sponsor screen for missing or draft sponsors: fall back to the ad url
                        openAdUrl(analyticsManager, templateAd);
                    } else {
                        view.launchSponsorScreen(sponsorInfoId, content, SponsorFormSourceType.AD);
                        AnalyticsUtils.trackAdClickedEvent(analyticsManager, contentDatasource, adFormat, content.sponsor());
                    }
                    view.hideAdClickedProgress();
                }
            });
        } else if (!TextUtils.isEmpty(getSponsorId(templateAd))) {
            // The ad names a sponsor form only: its lead form opens.
            view.launchSponsorFormScreen(getSponsorId(templateAd), SponsorFormSourceType.AD, getSponsorId(templateAd));
            view.hideAdClickedProgress();
        } else {
            // The ad names neither a sponsor info nor a sponsor form: its url opens.
            openAdUrl(analyticsManager, templateAd);
            view.hideAdClickedProgress();
        }
    }

    /**
     * Open ad URL and track redirection.
     *
     * @param analyticsManager Analytics manager.
     * @param templateAd       Template Ad.
     */
    private static void openAdUrl(final IAnalyticsManager analyticsManager, NativeCustomTemplateAd templateAd) {
        // With no clicked-asset key nothing happens at all: no click is performed and nothing is
        // tracked.
        String key = AdsUtils.getClickedAsset();
        if (!TextUtils.isEmpty(key)) {
            // performClick reports the click on that asset to the ads library; the asset's text
            // under the same key is then used as the redirect URL for analytics.
            templateAd.performClick(key);

            CharSequence pubUrl = templateAd.getText(key);
            if (pubUrl != null) {
                AnalyticsUtils.trackAdRedirectUrl(analyticsManager, String.valueOf(pubUrl));
            }
        }
    }

    public static boolean isSponsorFormCompleted(SponsorFormProgression formProgression) {
        // A null progression counts as not completed; only the COMPLETED status returns true.
        return formProgression != null && SponsorFormProgressionStatus.COMPLETED.equals(formProgression.status());
    }

    public static boolean isSchoolContactAccepted(ILoginDatasource loginDatasource) {
        boolean schoolContactAcceptance = false;

        User user = loginDatasource.getLoggedUser();
        // Only the first field whose name matches case-insensitively is read; a String counts as
        // accepted only when it equals "true" ignoring case, a Boolean or a BooleanThreeState TRUE
        // counts directly, and any other value type, a missing field or no logged user gives
        // false.
        if (user != null && user.userProfile() != null && user.userProfile().profileItemList() != null) {
            for (UserProfileField field : user.userProfile().profileItemList()) {
                if (USER_PROFILE_FIELD_SCHOOL_CONTACT_ACCEPTANCE.equalsIgnoreCase(field.name())) {
                    if (field.value() instanceof String) {
                        String schoolContactAcceptanceText = (String) field.value();
                        schoolContactAcceptance = "true".equalsIgnoreCase(schoolContactAcceptanceText);
                    } else if (field.value() instanceof Boolean) {
                        schoolContactAcceptance = (Boolean) field.value();
                    } else if (field.value() instanceof BooleanThreeState) {
                        schoolContactAcceptance = BooleanThreeState.TRUE == field.value();
                    }
                    break;
                }
            }
        }

        return schoolContactAcceptance;
    }

    public static boolean isSponsorInUserWishedDomain(ILoginDatasource loginDatasource, Sponsor sponsor) {
        boolean isContainedInWishedDomains = false;

        if (sponsor != null) {
            // The user's wished domain ids are compared with each sponsor domain's id; one shared
            // id is enough, and a null sponsor or a sponsor without domains gives false.
            Set<String> userWishedDomains = getUserWishedDomains(loginDatasource.getLoggedUser());
            if (sponsor.domains() != null) {
                for (Domain sponsorDomain : sponsor.domains()) {
                    if (userWishedDomains.contains(sponsorDomain.id())) {
                        isContainedInWishedDomains = true;
                        break;
                    }
                }
            }
        }

        return isContainedInWishedDomains;
    }

    public static Set<String> getUserWishedDomains(User loggedUser) {
        Set<String> wishedDomainIds = new HashSet<>();

        if (loggedUser != null && loggedUser.userProfile() != null) {
            UserProfile userProfile = loggedUser.userProfile();
            UserProfileField wishedDomain = null;
            if (userProfile.profileItemList() != null) {
                for (UserProfileField f : userProfile.profileItemList()) {
                    // Unlike the other profile lookups, the field name is matched exactly, case
                    // included.
                    if (android.text.TextUtils.equals("wishedDomain", f.name())) {
                        wishedDomain = f;
                        break;
                    }
                }
            }
            if (wishedDomain != null && wishedDomain.valueId() != null) {
                // valueId comes either as a single id String or as a List whose Map elements each
                // carry the id under "id"; list elements that are not Maps are skipped, and a Map
                // without "id" adds null to the set.
                if (wishedDomain.valueId() instanceof String) {
                    wishedDomainIds.add((String) wishedDomain.valueId());

                } else if (wishedDomain.valueId() instanceof List) {
                    List list = (List) wishedDomain.valueId();
                    for (Object o : list) {
                        if (o instanceof Map) {
                            String id = (String) ((Map) o).get("id");
                            wishedDomainIds.add(id);
                        }
                    }
                }
            }
        }

        return wishedDomainIds;
    }

    public static boolean isUserInMaster(ILoginDatasource loginDatasource) {
        // Starts at true, so a user without the field, with a non-String value, or with no logged
        // user at all counts as in master; only a listed level such as "Terminale" makes it false.
        boolean isMasterUser = true;

        User user = loginDatasource.getLoggedUser();
        if (user != null && user.userProfile() != null && user.userProfile().profileItemList() != null) {
            for (UserProfileField field : user.userProfile().profileItemList()) {
                if (LEVEL_OF_EDUCATION.equalsIgnoreCase(field.name())) {
                    if (field.value() instanceof String) {
                        if (LEVELS_OF_EDUCATION_NOT_IN_MASTER.contains(field.value())) {
                            isMasterUser = false;
                        }
                    }
                    // Only the first levelOfEducation field is examined.
                    break;
                }
            }
        }

        return isMasterUser;
    }

    public static void acceptSchoolContact(ILoginDatasource loginDatasource) {
        Map<String, FormFieldValue> formValues = new HashMap<>();
        // Writes the acceptance as a three-state TRUE through the profiling edit, a value type
        // that isSchoolContactAccepted recognises.
        formValues.put(USER_PROFILE_FIELD_SCHOOL_CONTACT_ACCEPTANCE, FormFieldValueBooleanThreeStates.create(BooleanThreeState.TRUE));
        loginDatasource.editProfilingForValues(formValues);
    }
}
