/*
 * Converts the AppConfigurations model back into the ApiAppConfigurations network entity, the
 * reverse of ApiAppConfigurationMapper. map copies the scalar fields one by one. Each of the two
 * nested lists goes to a ListMapper that wraps one of the private per-element mappers below. None
 * of the mappers keep state, so fresh instances are built on each call. A null model yields null,
 * and a null list on the model leaves the matching entity field unassigned.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers;

import com.jaldevan.balthazar.android.core.datasources.network.entities.others.ApiAppAssociation;
import com.jaldevan.balthazar.android.core.datasources.network.entities.others.ApiAppConfigurations;
import com.jaldevan.balthazar.android.core.datasources.network.entities.others.ApiExtraApp;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.others.AppAssociation;
import com.jaldevan.balthazar.android.core.model.others.AppConfigurations;
import com.jaldevan.balthazar.android.core.model.others.ExtraApp;

public class ApiAppConfigurationInverseMapper implements Mapper<AppConfigurations, ApiAppConfigurations> {

    @Override
    public ApiAppConfigurations map(AppConfigurations model) {

        ApiAppConfigurations apiAppConfigurations = null;
        if(model != null) {
            apiAppConfigurations = new ApiAppConfigurations();
            apiAppConfigurations.appId = model.appId();

            // The guard means ListMapper is only invoked with a non-null list; otherwise extraApps
            // keeps whatever value ApiAppConfigurations starts with.
            if (model.extraApps() != null) {
                ListMapper<ExtraApp, ApiExtraApp> childListMapper = new ListMapper<>(new ApiExtraAppInverseMapper());
                apiAppConfigurations.extraApps = childListMapper.map(model.extraApps());
            }

            if (model.appAssociations() != null) {
                ListMapper<AppAssociation, ApiAppAssociation> childListMapper = new ListMapper<>(new ApiAppAssociationInverseMapper());
                apiAppConfigurations.appAssociations = childListMapper.map(model.appAssociations());
            }

            // Names differ between the two sides: minutes and days go to
            // progressionSynchroFrequency and contentSynchroFrequencyDay, bundleBaseUrl goes to
            // cdnBaseUrl, and the two mode flags go to bundleMode and degradedMode.
            // ApiAppConfigurationMapper relies on the same pairing when reading them back.
            apiAppConfigurations.progressionSynchroFrequency = model.progressionSynchroFrequencyInMin();
            apiAppConfigurations.contentSynchroFrequencyDay = model.contentSynchroFrequencyInDays();
            apiAppConfigurations.numberOfHomeDisplayBeforeGDPR = model.numberOfHomeDisplayBeforeGDPR();
            apiAppConfigurations.cdnBaseUrl = model.bundleBaseUrl();
            apiAppConfigurations.bundleMode = model.isBundleModeEnabled();
            apiAppConfigurations.degradedMode = model.isDegradedModeEnabled();
        }

        return apiAppConfigurations;
    }


    /**
     * Copies id, apiKey and name of one ExtraApp. Unlike the outer map it has no null check, so it
     * expects ListMapper to hand it non-null elements.
     */
    private static class ApiExtraAppInverseMapper implements Mapper<ExtraApp, ApiExtraApp> {

        @Override
        public ApiExtraApp map(ExtraApp model) {
            ApiExtraApp apiExtraApp = new ApiExtraApp();
            apiExtraApp.id = model.id();
            apiExtraApp.apiKey = model.apiKey();
            apiExtraApp.name = model.name();
            return apiExtraApp;
        }
    }

    /**
     * Copies appId, type and value of one AppAssociation into a new entity. Like
     * ApiExtraAppInverseMapper, it dereferences model without a null check.
     */
    private static class ApiAppAssociationInverseMapper implements Mapper<AppAssociation, ApiAppAssociation> {

        @Override
        public ApiAppAssociation map(AppAssociation model) {
            ApiAppAssociation apiAppAssociation = new ApiAppAssociation();
            apiAppAssociation.appId = model.appId();
            apiAppAssociation.type = model.type();
            apiAppAssociation.value = model.value();
            return apiAppAssociation;
        }
    }
}
