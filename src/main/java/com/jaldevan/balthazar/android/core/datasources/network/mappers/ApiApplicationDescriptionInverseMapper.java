/*
 * Builds an ApiApplicationDescription entity from the ApplicationDescription model and is the
 * counterpart of ApiApplicationDescriptionMapper. It copies id, title and playStoreAppId and
 * delegates the icon to ApiMediaInverseMapper.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers;

import com.jaldevan.balthazar.android.core.datasources.network.entities.ApiApplicationDescription;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.others.ApplicationDescription;

public class ApiApplicationDescriptionInverseMapper implements Mapper<ApplicationDescription, ApiApplicationDescription> {

    @Override
    public ApiApplicationDescription map(ApplicationDescription model) {

        ApiApplicationDescription apiApplicationDescription = null;
        if(model != null) {
            apiApplicationDescription = new ApiApplicationDescription();
            apiApplicationDescription.id = model.id();
            apiApplicationDescription.title = model.title();
            apiApplicationDescription.playStoreAppId = model.playStoreAppId();
            // ApiMediaInverseMapper returns null for a null icon, so a description without an icon
            // yields appIcon null instead of failing.
            apiApplicationDescription.appIcon = new ApiMediaInverseMapper().map(model.icon());
        }

        return apiApplicationDescription;
    }
}
