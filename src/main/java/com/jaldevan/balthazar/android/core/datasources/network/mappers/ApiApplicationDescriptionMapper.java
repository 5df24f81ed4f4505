/*
 * Converts an ApiApplicationDescription from the network into an ApplicationDescription, mapping
 * the icon through ApiMediaMapper before calling the factory.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers;

import com.jaldevan.balthazar.android.core.datasources.network.entities.ApiApplicationDescription;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.media.Media;
import com.jaldevan.balthazar.android.core.model.others.ApplicationDescription;

import timber.log.Timber;

public class ApiApplicationDescriptionMapper implements Mapper<ApiApplicationDescription, ApplicationDescription> {

    @Override
    public ApplicationDescription map(ApiApplicationDescription model) {

        ApplicationDescription applicationDescription = null;
        if(model != null) {

            Media appIcon = null;
            // An exception while mapping the icon is logged as a warning and leaves appIcon null.
            // The description is then still created without an icon instead of the whole map call
            // failing.
            try {
                appIcon = new ApiMediaMapper().map(model.appIcon);
            } catch (Exception e) {
                Timber.w(e, "Error mapping object");
            }

            applicationDescription = ApplicationDescription.create(model.id, model.title, model.playStoreAppId, appIcon);
        }

        return applicationDescription;
    }
}
