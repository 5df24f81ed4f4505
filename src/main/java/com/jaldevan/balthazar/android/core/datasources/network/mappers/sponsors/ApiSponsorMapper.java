/*
 * Turns an ApiSponsor entity from the network into a Sponsor model. ApiChildMapper and
 * ApiDomainMapper, each wrapped in a ListMapper, convert the media and domain lists, and
 * ApiSponsorIdMapper converts the sponsor id. Those results then go with the scalar fields into
 * Sponsor.create. A null entity gives null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.sponsors;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiChild;
import com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors.ApiDomain;
import com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors.ApiSponsor;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiChildMapper;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.sponsors.Domain;
import com.jaldevan.balthazar.android.core.model.sponsors.Sponsor;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorId;

import java.util.List;

public class ApiSponsorMapper implements Mapper<ApiSponsor, Sponsor> {

    @Override
    public Sponsor map(ApiSponsor model) {
        Sponsor sponsor = null;
        if (model != null) {
            ListMapper<ApiChild, ContentChild> childListMapper = new ListMapper<>(new ApiChildMapper());
            List<ContentChild> medias = childListMapper.map(model.medias);

            ListMapper<ApiDomain, Domain> domainMapper = new ListMapper<>(new ApiDomainMapper());
            // ApiDomainMapper gives null for each domain whose id is empty.
            List<Domain> domains = domainMapper.map(model.domains);

            SponsorId sponsorId = new ApiSponsorIdMapper().map(model.sponsorId);

            // Argument order matters: form comes after url and medias, and brochureActivated comes
            // before callActivated, the reverse of their order in ApiSponsorInverseMapper.
            sponsor = Sponsor.create(model.id, model.title, model.content,
                    model.secondaryContent, model.excerpt,
                    model.url, medias, model.form,
                    model.messengerUrl, model.whatsappUrl,
                    domains, model.tags, sponsorId, model.brochureActivated, model.callActivated,  model.publishState);
        }
        return sponsor;
    }
}
