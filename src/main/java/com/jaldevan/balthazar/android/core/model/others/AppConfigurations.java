/*
 * Immutable set of application settings: app id, linked extra apps, app associations, two sync
 * frequencies, a home-display count, bundle and degraded mode flags, and a bundle base URL. Values
 * are set once through create and read back through the accessors.
 */
package com.jaldevan.balthazar.android.core.model.others;

import android.support.annotation.Nullable;

import java.util.List;

/**
 * Simple immutable class containing the current application config parameters.
 */
public abstract class AppConfigurations {

    /**
     * Arguments are positional, and several names differ from the accessors:
     * progressionSynchroFrequency becomes progressionSynchroFrequencyInMin,
     * globalSynchroFrequencyInDays becomes contentSynchroFrequencyInDays, and bundleMode and
     * degradedMode become the is...Enabled flags. appId and bundleBaseUrl may be null.
     */
    public static AppConfigurations create(String appId,
                                           @Nullable List<ExtraApp> extraApps,
                                           @Nullable List<AppAssociation> appAssociations,
                                           float progressionSynchroFrequency,
                                           float globalSynchroFrequencyInDays,
                                           int numberOfHomeDisplayBeforeGDPR,
                                           boolean bundleMode,
                                           boolean degradedMode,
                                           String bundleBaseUrl) {
        return new AutoValue_AppConfigurations(appId, extraApps, appAssociations, progressionSynchroFrequency, globalSynchroFrequencyInDays, numberOfHomeDisplayBeforeGDPR, bundleMode, degradedMode, bundleBaseUrl);
    }

    @Nullable
    public abstract String appId();

    @Nullable
    public abstract List<ExtraApp> extraApps();

    @Nullable
    public abstract List<AppAssociation> appAssociations();

    public abstract float progressionSynchroFrequencyInMin();

    public abstract float contentSynchroFrequencyInDays();

    public abstract int numberOfHomeDisplayBeforeGDPR();

    public abstract boolean isBundleModeEnabled();

    public abstract boolean isDegradedModeEnabled();

    @Nullable
    public abstract String bundleBaseUrl();

}
