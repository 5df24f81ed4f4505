/*
 * Sends the user's profile, screen views and actions to Firebase Analytics, and adds AppsFlyer
 * install attribution to the Firebase user. The constructor tags the user with the AppsFlyer id
 * and registers a conversion listener that later writes media source and campaign properties.
 * setUser records the name of every property it writes in userPropertiesSet, so a later call with
 * a null user can null those same properties out. Properties written elsewhere are not in that
 * list. sendPage and sendAction each build a Bundle and log it as one Firebase event.
 */
package com.jaldevan.balthazar.android.core.analytics;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsAction;
import com.jaldevan.balthazar.android.core.datasources.analytics.AnalyticsPage;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.core.model.user.UserProfile;
import com.jaldevan.balthazar.android.core.model.user.UserProfileField;
import com.jaldevan.balthazar.android.core.utils.ISO8601DateFormatter;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.core.utils.UserProfileUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

class FirebaseAnalyticsTracker implements IAnalyticsTracker {

    private final FirebaseAnalytics tracker;

    /**
     * Holds the names of user properties written by setUser, kept only so that a null user can
     * reset them. It is appended to on every call and may hold a name more than once.
     */
    private final List<String> userPropertiesSet;

    FirebaseAnalyticsTracker(@NonNull Context context){
        tracker = FirebaseAnalytics.getInstance(context);
        userPropertiesSet = new ArrayList<>();
        // This property and the attribution properties set by the listener are never added to
        // userPropertiesSet, so a null user leaves them in place.
        tracker.setUserProperty("appsflyerId", AppsFlyerLib.getInstance().getAppsFlyerUID(context));
        AppsFlyerLib.getInstance().registerConversionListener(context, new FirebaseAppsFlyerConversionListener());
    }

    @Override
    public void setUser(@Nullable User user) {
        if (user == null) {
            //Reset all user properties set as we sent null to all to prevent sending older values.
            final int userPropertiesSetSize = userPropertiesSet.size();
            for(int i = 0 ; i < userPropertiesSetSize ; i++){
                // Passing null as the value removes the property from Firebase.
                tracker.setUserProperty(userPropertiesSet.get(i), null);
            }
            userPropertiesSet.clear();

        }else{
            //Id
            final String memberId = user.memberId();
            // The member id serves both as the Firebase user id and as a user property.
            tracker.setUserId(memberId);
            tracker.setUserProperty("memberId",memberId);
            userPropertiesSet.add("memberId");

            //Birthdate
            final Date birthdate = user.birthdate();
            if(birthdate != null) {
                // Stored as an ISO 8601 formatted string, since user property values are strings.
                tracker.setUserProperty("birthdate", ISO8601DateFormatter.formatDate(birthdate));
                userPropertiesSet.add("birthdate");
            }

            //User details
            final UserProfile userProfile = user.userProfile();
            if (userProfile != null) {
                List<UserProfileField> userProfileFieldList = userProfile.profileItemList();
                if (userProfileFieldList != null) {
                    for (int i = 0 ; i < userProfileFieldList.size() ; i++) {
                        final  UserProfileField userProfileField = userProfileFieldList.get(i);
                        final Object value = userProfileField.value();
                        // Only String and List values are sent; values of other types are skipped
                        // without notice.
                        if(value instanceof String){
                            String fieldName = userProfileField.name();
                            tracker.setUserProperty(fieldName, (String)value);
                            userPropertiesSet.add(fieldName);
                        }else if(value instanceof List){
                            String fieldName = userProfileField.name();
                            //List values are joined into one string separated by a comma.
                            String valueAsString = UserProfileUtils.getStringValueForList(null, (List<String>) value, ", ");
                            // An empty field name or an empty joined value is skipped, unlike the
                            // String branch, which sends whatever it gets.
                            if( !TextUtils.isEmpty(fieldName) && !TextUtils.isEmpty(valueAsString)){
                                tracker.setUserProperty(fieldName, valueAsString);
                                userPropertiesSet.add(fieldName);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void sendPage(@NonNull AnalyticsPage page, String... params) {
        Bundle bundle = new Bundle();

        String screenName;
        // With params, the page name is used as a format pattern: a name of "Article %s" with
        // params {"42"} gives "Article 42".
        if(params != null && params.length > 0){
            try {
                screenName = String.format(page.pageName(), params);
            }catch(Exception exc){
                screenName = page.pageName();
            }
        }else{
            screenName = page.pageName();
        }
        bundle.putString("screenName", screenName);
        // Every page is logged under the same event name, with the resolved name carried in the
        // screenName parameter.
        tracker.logEvent("screenView", bundle);
    }

    @Override
    public void sendAction(@NonNull AnalyticsAction action, @Nullable Map<String, String> params) {
        Bundle bundle = new Bundle();

        // With null params the action is still logged, with an empty Bundle.
        if(params != null) {
            final Set<Map.Entry<String, String>> entrySet = params.entrySet();

            //For sign up and login only the sign up method is sent, other actions send all params.
            switch (action) {
                case SIGN_UP:
                case LOGIN:
                    // If the map has no sign_up_method key, a null value is stored under it.
                    bundle.putString("sign_up_method",  params.get("sign_up_method"));
                    break;
                default:
                    for (Map.Entry<String, String> paramsEntry : entrySet) {
                        bundle.putString(paramsEntry.getKey(), paramsEntry.getValue());
                    }
                    break;
            }
        }

        tracker.logEvent(action.actionName(), bundle);
    }

    /**
     * Inner class so that its callbacks can write to the enclosing tracker's Firebase instance;
     * only onInstallConversionDataLoaded does any work.
     */
    private class FirebaseAppsFlyerConversionListener implements AppsFlyerConversionListener {

        private static final String APPSFLYER_STATUS_KEY = "af_status";
        private static final String APPSFLYER_STATUS_ORGANIC = "Organic";
        private static final String APPSFLYER_STATUS_NON_ORGANIC = "Non-organic";
        private static final String APPSFLYER_MEDIA_SOURCE_KEY = "media_source";
        private static final String APPSFLYER_CAMPAIGN_KEY = "campaign";

        @Override
        public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
            final String status = conversionData.get(APPSFLYER_STATUS_KEY);
            // Calling equalsIgnoreCase on the constant keeps a missing status from throwing. A
            // status that is neither value sets nothing.
            if(APPSFLYER_STATUS_NON_ORGANIC.equalsIgnoreCase(status)){
                final String mediaSource = conversionData.get(APPSFLYER_MEDIA_SOURCE_KEY);
                final String campaign = conversionData.get(APPSFLYER_CAMPAIGN_KEY);
                // Either value may be null if its key is absent, which clears that property.
                tracker.setUserProperty("mediaSource",mediaSource);
                tracker.setUserProperty("campaign",campaign);
            }else if(APPSFLYER_STATUS_ORGANIC.equalsIgnoreCase(status)){
                //Organic installs get "Organic" as media source
                tracker.setUserProperty("mediaSource","Organic");
            }

        }

        @Override
        public void onInstallConversionFailure(String errorMessage) {
            //Nothing to do
        }

        @Override
        public void onAppOpenAttribution(Map<String, String> attributionData) {
            //Nothing to do
        }

        @Override
        public void onAttributionFailure(String errorMessage) {
            //Nothing to do
        }
    }
}
