/*
 * Builds and runs ad requests for custom native template ads, attaching targeting from a stored
 * app id, the package name and the logged-in user's profile. A single shared instance holds the
 * loader queue, the last interstitial ad and the current quiz-ad batch. Interstitial, generic and
 * batched quiz loads are queued and started one at a time: each finished load calls
 * onAdLoadingCompleted, which drops the queue head and starts the next. List and single quiz loads
 * skip the queue and start at once. Every request gets its targeting from createAdRequest at the
 * moment it is sent.
 */
package com.jaldevan.balthazar.android.core.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.SparseArray;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.core.model.user.UserProfile;
import com.jaldevan.balthazar.android.core.model.user.UserProfileField;
import com.jaldevan.balthazar.android.core.session.UserSessionManager;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.core.utils.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AdsManager {

    private static final String APP_ID_ADAM_AD_CUSTOM_KEY = "appId";
    private static final String BUNDLE_ID_AD_CUSTOM_KEY = "bundleId";
    private static final String SUBFIELDS_CUSTOM_KEY_SUFFIX = "Subfield";
    /**
     * Written only under the class lock in getInstance; volatile so a thread reading it outside
     * the lock sees a fully constructed object.
     */
    private static volatile AdsManager instance;

    private final Context context;
    private final UserSessionManager userSessionManager;
    /**
     * Profile field names that createAdRequest never sends as targeting keys, matched by exact
     * String equality.
     */
    private final List<String> memberFieldBlacklistedForAds;

    private NativeCustomTemplateAd interstitialTemplateAd;
    /**
     * Results of the current quiz batch in arrival order, with a null entry marking a failed load;
     * loadNativeQuizListAd replaces this list, and that change of identity is how loaders of an
     * older batch know their results are stale.
     */
    private List<NativeCustomTemplateAd> quizAdsList = new ArrayList<>();
    /**
     * Callbacks keyed by quiz slot index, each waiting for the result that lands at that index and
     * removed once it fires.
     */
    private SparseArray<AdLoaderCallback> quizAdsListCallbacks = new SparseArray<>();
    private NativeAdOptions loaderOptions;
    /**
     * True from the moment the queue head starts loading until onAdLoadingCompleted runs; keeps
     * startNextLoader from starting a second loader meanwhile.
     */
    private boolean isAdLoadingInProgress = false;
    /**
     * Pending loaders; the one at index 0 is the one loading and stays in the list until its load
     * finishes.
     */
    private List<AdLoader> adLoaderQueue = new ArrayList<>();

    private AdsManager(Context context, UserSessionManager userSessionManager) {
        // Keeps the application context so the long-lived singleton does not hold on to an
        // activity.
        this.context = context.getApplicationContext();
        this.userSessionManager = userSessionManager;

        // Asks the SDK for image asset URLs instead of loaded images; shared by every loader built
        // here.
        loaderOptions = new NativeAdOptions.Builder().setReturnUrlsForImageAssets(true).build();

        memberFieldBlacklistedForAds = createMemberFieldBlacklistForAds();
    }

    private static List<String> createMemberFieldBlacklistForAds() {
        List<String> blacklist = new ArrayList<>();
        blacklist.add("address");
        blacklist.add("address_2");
        blacklist.add("phone");
        blacklist.add("emailOriginal");
        blacklist.add("emailResponse");
        return blacklist;
    }

    /**
     * Only the first call's context and session manager are used; later calls return the same
     * instance and ignore their arguments.
     */
    public static AdsManager getInstance(Context context, UserSessionManager userSessionManager) {
        if (instance == null) { // No need to lock if instance is already set
            synchronized (AdsManager.class) { // Will be locked only if instance is null
                if (instance == null) { // Only one thread at a time can enter this block
                    instance = new AdsManager(context, userSessionManager);
                }
            }
        }
        return instance;
    }

    /**
     * Queued interstitial load; the ad is kept in interstitialTemplateAd for
     * getInterstitialTemplateAd even when callback is null.
     */
    public void loadInterstitialAd(boolean isTablet, AdLoaderCallback callback){
        AdsType interstitialPhoneAds = AdsType.INTERSTITIAL;

        // Tablet template when isTablet is true, otherwise the phone template.
        @StringRes final int templateIdRes = isTablet ? interstitialPhoneAds.tabletTemplateIdResId() : interstitialPhoneAds.phoneTemplateIdResId();

        AdLoader adLoader = new AdLoader.Builder(context, context.getString(interstitialPhoneAds.adUnitIdResId()))
                .forCustomTemplateAd(context.getString(templateIdRes), new NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener() {
                    @Override
                    public void onCustomTemplateAdLoaded(NativeCustomTemplateAd nativeCustomTemplateAd) {
                        // Replaces any earlier interstitial without destroying it;
                        // releaseInterstitialTemplate destroys only the one held here.
                        interstitialTemplateAd = nativeCustomTemplateAd;
                        if(callback != null) {
                            callback.onCustomTemplateAdLoaded(nativeCustomTemplateAd);
                        }
                        // Must run on both success and failure, otherwise isAdLoadingInProgress
                        // stays true and every queued loader waits indefinitely.
                        onAdLoadingCompleted();
                    }
                }, null)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        if(callback != null) {
                            callback.onAdFailedToLoad();
                        }
                        onAdLoadingCompleted();
                    }
                })
                .withNativeAdOptions(loaderOptions)
                .build();

        addLoaderToQueue(adLoader);
    }

    /**
     * Queued load for any AdsType; with a null callback nothing is built or queued.
     */
    public void loadAd(AdsType adsType, boolean isTablet, AdLoaderCallback callback){
        if(callback != null) {
            @StringRes final int templateIdRes = isTablet ? adsType.tabletTemplateIdResId() : adsType.phoneTemplateIdResId();

            AdLoader adLoader = new AdLoader.Builder(context, context.getString(adsType.adUnitIdResId()))
                    .forCustomTemplateAd(context.getString(templateIdRes), new NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener() {
                        @Override
                        public void onCustomTemplateAdLoaded(NativeCustomTemplateAd nativeCustomTemplateAd) {
                            callback.onCustomTemplateAdLoaded(nativeCustomTemplateAd);
                            onAdLoadingCompleted();
                        }
                    }, null)
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            callback.onAdFailedToLoad();
                            onAdLoadingCompleted();
                        }
                    })
                    .withNativeAdOptions(loaderOptions)
                    .build();

            addLoaderToQueue(adLoader);
        }
    }

    /**
     * Unlike loadAd, the request starts at once outside the queue and its listeners never call
     * onAdLoadingCompleted, so it neither waits for nor holds up queued loads.
     */
    public void loadAdsForList(AdsType adsType, boolean isTablet, AdLoaderCallback callback){
        if(callback != null) {
            @StringRes final int templateIdRes = isTablet ? adsType.tabletTemplateIdResId() : adsType.phoneTemplateIdResId();

            AdLoader adLoader = new AdLoader.Builder(context, context.getString(adsType.adUnitIdResId()))
                    .forCustomTemplateAd(context.getString(templateIdRes), new NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener() {
                        @Override
                        public void onCustomTemplateAdLoaded(NativeCustomTemplateAd nativeCustomTemplateAd) {
                            if(callback != null) {
                                callback.onCustomTemplateAdLoaded(nativeCustomTemplateAd);
                            }
                        }
                    }, null)
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            if(callback != null) {
                                callback.onAdFailedToLoad();
                            }
                        }
                    })
                    .withNativeAdOptions(loaderOptions)
                    .build();

            adLoader.loadAd(createAdRequest());
        }
    }


    /**
     * Fixed to QUIZ and started immediately outside the queue like loadAdsForList; with a null
     * callback the request is still sent and its result is dropped.
     */
    public void loadNativeQuizAd(boolean isTablet, AdLoaderCallback callback){
        AdsType interstitialPhoneAds = AdsType.QUIZ;

        @StringRes final int templateIdRes = isTablet ? interstitialPhoneAds.tabletTemplateIdResId() : interstitialPhoneAds.phoneTemplateIdResId();

        AdLoader adLoader = new AdLoader.Builder(context, context.getString(interstitialPhoneAds.adUnitIdResId()))
                .forCustomTemplateAd(context.getString(templateIdRes), new NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener() {
                    @Override
                    public void onCustomTemplateAdLoaded(NativeCustomTemplateAd nativeCustomTemplateAd) {
                        if(callback != null) {
                            callback.onCustomTemplateAdLoaded(nativeCustomTemplateAd);
                        }
                    }
                }, null)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        if(callback != null) {
                            callback.onAdFailedToLoad();
                        }
                    }
                })
                .withNativeAdOptions(loaderOptions)
                .build();


        adLoader.loadAd(createAdRequest());
    }

    @Deprecated
    public void loadNativeQuizListAd(boolean isTablet, int numberOfAdsToLoad, List<AdLoaderCallback> callbackList) {
        // A fresh list rather than clear(): loaders of an earlier batch compare their captured
        // list by identity and stop writing once it has been replaced.
        quizAdsList = new ArrayList<>();
        quizAdsListCallbacks.clear();
        final List<NativeCustomTemplateAd> batchList = quizAdsList;

        if(callbackList != null) {
            for (int i = 0; i < callbackList.size(); i++) {
                // Callback i belongs to slot i, which is filled by the i-th result to arrive.
                quizAdsListCallbacks.put(i, callbackList.get(i));
            }
        }

        AdsType quizPhoneAds = AdsType.QUIZ;

        @StringRes int templateIdRes;
        if(isTablet) {
            templateIdRes = quizPhoneAds.tabletTemplateIdResId();
        } else {
            templateIdRes = quizPhoneAds.phoneTemplateIdResId();
        }

        // Every loader goes through the queue, so results come one at a time in request order and
        // slot indices follow request order; numberOfAdsToLoad 3 fills slots 0, 1 and 2.
        for(int i = 0; i < numberOfAdsToLoad; ++i) {
            AdLoader adLoader = new AdLoader.Builder(context, context.getString(quizPhoneAds.adUnitIdResId()))
                    .forCustomTemplateAd(context.getString(templateIdRes), new NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener() {
                        @Override
                        public void onCustomTemplateAdLoaded(NativeCustomTemplateAd nativeCustomTemplateAd) {
                            // Drops the result if a later call has replaced quizAdsList; the queue
                            // still advances below.
                            if (batchList == quizAdsList) {
                                addTemplateInAdsList(nativeCustomTemplateAd);
                            }
                            onAdLoadingCompleted();
                        }
                    }, null)
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int i) {
                            super.onAdFailedToLoad(i);
                            if (batchList == quizAdsList) {
                                // A null entry keeps the slot occupied so later results keep their
                                // indices, and the slot's callback gets onAdFailedToLoad.
                                addTemplateInAdsList(null);
                            }
                            onAdLoadingCompleted();
                        }
                    })
                    .withNativeAdOptions(loaderOptions)
                    .build();

            addLoaderToQueue(adLoader);
        }
    }

    /**
     * The slot index is the list size before adding. Example: with two results stored this one
     * goes to index 2 and fires, then removes, the callback registered for 2, if any.
     */
    private void addTemplateInAdsList(NativeCustomTemplateAd nativeCustomTemplateAd) {
        int currentSize = quizAdsList.size();
        quizAdsList.add(nativeCustomTemplateAd);
        AdLoaderCallback callback = quizAdsListCallbacks.get(currentSize);
        if(callback != null) {

            if (nativeCustomTemplateAd == null){
                callback.onAdFailedToLoad();
            } else {
                callback.onCustomTemplateAdLoaded(nativeCustomTemplateAd);
            }
            quizAdsListCallbacks.remove(currentSize);
        }
    }

    /**
     * Returns the interstitial template ad if it was loaded successfully, null otherwise.
     */
    public NativeCustomTemplateAd getInterstitialTemplateAd(){
        return interstitialTemplateAd;
    }

    /**
     * Destroy and releases references to the interstitial template.
     */
    public void releaseInterstitialTemplate(){
        if(interstitialTemplateAd!=null) {
            interstitialTemplateAd.destroy();
        }
        interstitialTemplateAd = null;
    }

    /**
     * A filled slot returns its ad, which is null for a failed load; an unfilled slot registers
     * callbackForIndex, replacing any earlier one for that index, and returns null; a negative
     * index returns null and registers nothing. Example: with 2 results stored, getQuizAd(3, cb)
     * registers cb, which fires when the fourth result arrives.
     */
    public NativeCustomTemplateAd getQuizAd(int index, AdLoaderCallback callbackForIndex) {
        NativeCustomTemplateAd ad = null;
        if(index >= 0 && index < quizAdsList.size()) {
            ad = quizAdsList.get(index);
        } else if(index >= 0) {
            quizAdsListCallbacks.put(index, callbackForIndex);
        }
        return ad;
    }

    @Deprecated
    public void releaseQuizAdsList() {
        // Clears in place, so the list keeps its identity and loaders of the current batch still
        // pass their identity check and append again from index 0.
        quizAdsList.clear();
        quizAdsListCallbacks.clear();
    }

    /**
     * Starts the loader only if nothing else is loading; otherwise it waits for
     * onAdLoadingCompleted.
     */
    private void addLoaderToQueue(AdLoader loader) {
        adLoaderQueue.add(loader);
        startNextLoader();
    }

    private void startNextLoader() {
        if (!isAdLoadingInProgress && adLoaderQueue.size() > 0) {
            AdLoader adLoader = adLoaderQueue.get(0);
            // The head stays in the queue while it loads; onAdLoadingCompleted removes it
            // afterwards.
            adLoader.loadAd(createAdRequest());
            isAdLoadingInProgress = true;
        }
    }

    /**
     * Called by queued loaders on success or failure; removing index 0 matches the finished loader
     * because only the head is ever started from the queue.
     */
    private void onAdLoadingCompleted() {
        isAdLoadingInProgress = false;
        if (adLoaderQueue.size() > 0) {
            adLoaderQueue.remove(0);
            startNextLoader();
        }
    }

    @NonNull
    private PublisherAdRequest createAdRequest() {
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        SharedPreferences sharedPreferences = SharedPreferencesUtils.getSharedPreferences(context);
        // A missing stored app id is still sent, as an empty string.
        String appID = sharedPreferences.getString("com.jaldevan.balthazar.android.core.sharedPrefs.appIdAdam", "");
        builder.addCustomTargeting(APP_ID_ADAM_AD_CUSTOM_KEY, appID);
        builder.addCustomTargeting(BUNDLE_ID_AD_CUSTOM_KEY, context.getPackageName());
        User user = userSessionManager.getLoggedUser();
        if(user!=null) {
            Date birthdate = user.birthdate();
            if (birthdate != null) {
                builder.setBirthday(birthdate);
            }
            UserProfile userProfile = user.userProfile();
            if (userProfile != null) {
                List<UserProfileField> userProfileFieldList = userProfile.profileItemList();
                if (userProfileFieldList != null) {
                    for (int i = 0; i < userProfileFieldList.size(); i++) {
                        UserProfileField userProfileField = userProfileFieldList.get(i);
                        String name = userProfileField.name();
                        // Blacklisted names add no targeting at all, subfields included.
                        if(!memberFieldBlacklistedForAds.contains(name)) {
                            Object value = userProfileField.value();
                            Object valueId = userProfileField.valueId();

                            String valueToSend = null;
                            List<String> valueListToSend = null;
                            List<String> subfieldsValueListToSend = null;

                            // A non-empty String valueId is sent as the single value; an empty one
                            // falls back to value below.
                            if (valueId instanceof String) {
                                if (!TextUtils.isEmpty((String)valueId)) {
                                    valueToSend = (String) valueId;
                                }
                            } else if (valueId instanceof List) {
                                valueListToSend = new ArrayList<>();
                                subfieldsValueListToSend = new ArrayList<>();
                                List<?> valueIdList = (List<?>) valueId;
                                for (int j = 0; j < valueIdList.size(); ++j) {
                                    Object currentValueIdObject = valueIdList.get(j);
                                    if (currentValueIdObject instanceof Map) {
                                        Object currentValueId = ((Map<?, ?>) currentValueIdObject).get("id");
                                        if (currentValueId instanceof String) {
                                            valueListToSend.add((String) currentValueId);
                                        }
                                        currentValueIdObject = (Map<?, ?>) currentValueIdObject;
                                        Object subfieldIdsObject = ((Map<?, ?>) currentValueIdObject).get("subfieldIds");
                                        if (subfieldIdsObject instanceof List){
                                            List<?> subfieldIdsList = (List<?>) subfieldIdsObject;
                                            for(int k = 0; k < subfieldIdsList.size(); k++){
                                                Object subfieldValue = subfieldIdsList.get(k);
                                                if (subfieldValue instanceof String){
                                                    subfieldsValueListToSend.add((String) subfieldValue);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Also runs when valueId was a list, so a String value is then sent in
                            // place of the id list.
                            if (valueToSend == null) {
                                if (value instanceof String) {
                                    valueToSend = (String) value;
                                }
                            }

                            // A single value wins over the list; when both are empty nothing is
                            // sent under the field name.
                            if (!TextUtils.isEmpty(valueToSend)) {
                                builder.addCustomTargeting(name, valueToSend);
                            } else if (valueListToSend != null && valueListToSend.size() > 0) {
                                builder.addCustomTargeting(name, valueListToSend);
                            }
                            // Subfields go under the field name plus "Subfield", so level becomes
                            // levelSubfield, and are sent even when no main value was.
                            if((subfieldsValueListToSend != null) && (subfieldsValueListToSend.size() > 0)){
                                builder.addCustomTargeting(name+SUBFIELDS_CUSTOM_KEY_SUFFIX, subfieldsValueListToSend);
                            }
                        }
                    }
                }
            }
        }
        return builder.build();
    }
}
