/*
 * Builds an ApiSponsor network entity from a Sponsor model, the reverse of ApiSponsorMapper.
 * Scalar fields are copied one to one. Media, domains and sponsor id each go through their own
 * inverse mapper, and ListMapper applies the element mapper to the lists. A null Sponsor gives a
 * null entity. Mappers are created anew on each call, so the class holds no state between calls.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.sponsors;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiChild;
import com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors.ApiDomain;
import com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors.ApiSponsor;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiChildInverseMapper;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.sponsors.Domain;
import com.jaldevan.balthazar.android.core.model.sponsors.Sponsor;

public class ApiSponsorInverseMapper implements Mapper<Sponsor, ApiSponsor> {

    @Override
    public ApiSponsor map(Sponsor model) {
        ApiSponsor apiModel = null;
        if (model != null) {
            apiModel = new ApiSponsor();

            apiModel.id = model.id();
            apiModel.title = model.title();
            apiModel.content = model.content();
            apiModel.secondaryContent = model.secondaryContent();
            apiModel.excerpt = model.excerpt();
            apiModel.url = model.url();
            apiModel.messengerUrl = model.messengerUrl();
            apiModel.whatsappUrl = model.whatsappUrl();
            apiModel.tags = model.tags();

            ApiChildInverseMapper apiChildInverseMapper = new ApiChildInverseMapper();
            ListMapper<ContentChild, ApiChild> apichildListInverseMapper = new ListMapper<>(apiChildInverseMapper);
            apiModel.medias = apichildListInverseMapper.map(model.mediaList());
            // The linked form is stored only as its id, in the entity's form field.
            apiModel.form = model.linkedFormId();

            ListMapper<Domain, ApiDomain> domainsMapper = new ListMapper<>(new ApiDomainInverseMapper());
            apiModel.domains = domainsMapper.map(model.domains());
            // A null sponsorId yields null here, because ApiSponsorIdInverseMapper returns null
            // for null input.
            apiModel.sponsorId = new ApiSponsorIdInverseMapper().map(model.sponsorId());
            // The model's enabled flags map to the entity's activated fields for call and
            // brochure.
            apiModel.callActivated = model.isCallEnabled();
            apiModel.brochureActivated = model.isBrochureEnabled();
            apiModel.publishState = model.publishState();
        }
        return apiModel;
    }
}
