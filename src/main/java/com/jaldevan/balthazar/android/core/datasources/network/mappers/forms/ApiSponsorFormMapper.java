/*
 * Builds a domain SponsorForm from an ApiSponsorForm, returning null unless the form step and the
 * sponsor id both map to non-null values. The step goes through ApiFormStepMapper, the sponsor id
 * through ApiSponsorIdMapper, and the media children through ApiChildMapper wrapped in a
 * ListMapper.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.forms;

import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiSponsorForm;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiChildMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.sponsors.ApiSponsorIdMapper;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.form.FormStep;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorForm;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorId;

import java.util.List;

public class ApiSponsorFormMapper implements Mapper<ApiSponsorForm, SponsorForm> {

    @Override
    public SponsorForm map(ApiSponsorForm entity) {

        SponsorForm form = null;

        if (entity != null) {
            FormStep sponsorFormStep = new ApiFormStepMapper().map(entity.sponsorForm);
            // A missing sponsor form step makes the whole result null; the sponsor id and media
            // are not mapped in that case.
            if (sponsorFormStep != null) {
                SponsorId sponsorId = new ApiSponsorIdMapper().map(entity.sponsorId);
                // Media are mapped before the sponsor id check, and their result is not checked,
                // so a null or empty media list still yields a form.
                List<ContentChild> mediaList = new ListMapper<>(new ApiChildMapper()).map(entity.medias);
                // Without a sponsor id no SponsorForm is created, even though the step and media
                // mapped successfully.
                if (sponsorId != null) {
                    form = SponsorForm.create(entity.id, entity.title, sponsorFormStep, sponsorId, mediaList);
                }
            }
        }

        return form;
    }

}
