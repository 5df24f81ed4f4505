/*
 * Helpers for apps that bundle extra apps: they decide which requests must keep the original app
 * token, look up an extra app's API key by id, and pick an app id by matching submitted profiling
 * form values against the configured app associations. Every lookup reads getAppConfigurations()
 * from the IContentDatasource passed in, on each call. getMatchingAppId flattens the form steps
 * and hands each field to findInAppAssociations until one yields an id.
 */
package com.jaldevan.balthazar.android.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.core.model.others.AppAssociation;
import com.jaldevan.balthazar.android.core.model.others.AppConfigurations;
import com.jaldevan.balthazar.android.core.model.others.ExtraApp;
import com.jaldevan.balthazar.android.core.utils.TextUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

import timber.log.Timber;

public final class MultiAppUtils {

    private static final String ROUTE_PROGRESSION_OF_PROFILING = "progressions?contentModel=profiling";
    /**
     * Compared against the first path segment only, so "/profilings/42" matches but
     * "/v1/profilings" does not.
     */
    private static final List<String> FORCED_METHODS_WITH_ORIGINAL_APP_TOKEN = Arrays.asList("profilings", "updateMemberProfiling", "appconfigurations");

    private MultiAppUtils() {
        // not instantiable
    }

    public static boolean shouldForceRequestWithOriginalToken(HttpUrl url) {
        // True when the URL has at least one path segment and either its first segment is in the
        // forced list or the whole URL string, query included, ends with the profiling progression
        // route; a null URL gives false.
        return (url != null && url.pathSegments() != null && !url.pathSegments().isEmpty()
                && (FORCED_METHODS_WITH_ORIGINAL_APP_TOKEN.contains(url.pathSegments().get(0)) || url.toString().endsWith(ROUTE_PROGRESSION_OF_PROFILING)));
    }

    public static boolean hasMultipApps(@NonNull IContentDatasource contentDatasource) {
        return contentDatasource.getAppConfigurations() != null && contentDatasource.getAppConfigurations().extraApps() != null && !contentDatasource.getAppConfigurations().extraApps().isEmpty();
    }

    @Nullable
    public static String getAppApiKey(String appId, @NonNull IContentDatasource contentDatasource) {
        String apiKey = null;

        if (!TextUtils.isEmpty(appId)) {
            AppConfigurations appConfigurations = contentDatasource.getAppConfigurations();
            if (appConfigurations != null && appConfigurations.extraApps() != null) {
                for (ExtraApp extraApp : appConfigurations.extraApps()) {
                    // Ids compare case-insensitively and the first match wins; with no match, no
                    // extra apps or an empty appId, null is returned.
                    if (appId.equalsIgnoreCase(extraApp.id())) {
                        apiKey = extraApp.apiKey();
                        Timber.d("Found api key =  %s for app  %s", apiKey, extraApp.name());
                        break;
                    }
                }
            }
        }

        return apiKey;
    }

    @Nullable
    public static String getMatchingAppId(@NonNull IContentDatasource contentDatasource, List<Map<String, FormFieldValue>> profilingStepValues) {
        String appId = null;

        AppConfigurations appConfigurations = contentDatasource.getAppConfigurations();
        if (appConfigurations != null && appConfigurations.appAssociations() != null && !appConfigurations.appAssociations().isEmpty()) {

            Map<String, FormFieldValue> mapFormValues = new HashMap<>();
            // All steps are merged into one map, so a field name repeated in a later step
            // overrides the earlier value.
            for (Map<String, FormFieldValue> mapOfStep : profilingStepValues) {
                mapFormValues.putAll(mapOfStep);
            }

            // HashMap iteration order is unspecified, so when several fields match different
            // associations, which app id is returned is not fixed.
            for (Map.Entry<String, FormFieldValue> entry : mapFormValues.entrySet()) {
                if (entry.getValue() != null && entry.getValue().value() != null) {
                    String fieldValue = entry.getValue().value().toString();
                    String fieldName = entry.getKey();
                    appId = findInAppAssociations(appId, appConfigurations.appAssociations(), fieldName, fieldValue);
                }
                if (!TextUtils.isEmpty(appId)) {
                    break;
                }
            }
        }

        Timber.d("App Id = " + appId);
        return appId;
    }

    /**
     * Returns the incoming appId unchanged when no association matches both the field name
     * (against type) and the field value, case-insensitively; the caller only calls it while appId
     * is still null or empty.
     */
    private static String findInAppAssociations(String appId, List<AppAssociation> appAssociations,
                                                String fieldName, String fieldValue) {
        for (AppAssociation appAssociation : appAssociations) {
            if (fieldValue.equalsIgnoreCase(appAssociation.value())
                    && fieldName.equalsIgnoreCase(appAssociation.type())) {
                appId = appAssociation.appId();
                break;
            }
        }
        return appId;
    }
}
