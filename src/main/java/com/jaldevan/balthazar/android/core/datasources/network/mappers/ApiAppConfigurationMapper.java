/*
 * Turns an ApiAppConfigurations entity received from the network into an AppConfigurations model
 * built by AppConfigurations.create. Both nested lists are converted first, using ListMapper over
 * the private element mappers below, and then passed with the scalar fields to the factory in one
 * call. A null entity gives a null result, and the element mappers turn null elements into null.
 * ApiAppConfigurationInverseMapper performs the opposite conversion.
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

import java.util.List;

public class ApiAppConfigurationMapper implements Mapper<ApiAppConfigurations, AppConfigurations> {

    @Override
    public AppConfigurations map(ApiAppConfigurations model) {

        AppConfigurations appConfigurations = null;
        if(model != null) {
            // Unlike the inverse mapper, this passes the entity lists to ListMapper without a null
            // check, so what happens to a missing extraApps or appAssociations list depends on
            // ListMapper.
            ListMapper<ApiExtraApp, ExtraApp> childListMapper = new ListMapper<>(new ApiExtraAppMapper());
            List<ExtraApp> extraApps = childListMapper.map(model.extraApps);

            ListMapper<ApiAppAssociation, AppAssociation> appAssoListMapper = new ListMapper<>(new ApiAppAssociationMapper());
            List<AppAssociation> appAssociationList = appAssoListMapper.map(model.appAssociations);

            // The factory's positional order differs from the entity's fields: the two sync
            // frequencies (minutes, then days), the GDPR display count, bundleMode, degradedMode,
            // and cdnBaseUrl last. Swapping neighbours of matching types would silently mix values
            // up.
            appConfigurations = AppConfigurations.create(model.appId, extraApps, appAssociationList, model.progressionSynchroFrequency, model.contentSynchroFrequencyDay,
                    model.numberOfHomeDisplayBeforeGDPR, model.bundleMode, model.degradedMode, model.cdnBaseUrl);
        }

        return appConfigurations;
    }

    private static class ApiExtraAppMapper implements Mapper<ApiExtraApp, ExtraApp> {

        @Override
        public ExtraApp map(ApiExtraApp model) {

            ExtraApp extraApp = null;
            if(model != null) {
                // create takes name before apiKey, the reverse of the order in which the inverse
                // mapper assigns them.
                extraApp = ExtraApp.create(model.id, model.name, model.apiKey);
            }

            return extraApp;
        }
    }

    private static class ApiAppAssociationMapper implements Mapper<ApiAppAssociation, AppAssociation> {

        @Override
        public AppAssociation map(ApiAppAssociation model) {

            AppAssociation appAssociation = null;
            if(model != null) {
                appAssociation = AppAssociation.create(model.appId, model.type, model.value);
            }

            return appAssociation;
        }
    }
}
