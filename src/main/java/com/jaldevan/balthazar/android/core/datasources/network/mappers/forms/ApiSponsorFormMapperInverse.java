/*
 * Converts a domain SponsorForm back into an ApiSponsorForm by copying the id and title. The step,
 * sponsor id and media children go through their inverse mappers. Unlike ApiSponsorFormMapper it
 * rejects nothing beyond a null model: whatever each inverse mapper returns is stored as is.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.forms;

import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiSponsorForm;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiChildInverseMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.sponsors.ApiSponsorIdInverseMapper;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorForm;

public class ApiSponsorFormMapperInverse implements Mapper<SponsorForm, ApiSponsorForm> {

    @Override
    public ApiSponsorForm map(SponsorForm model) {
        ApiSponsorForm form = null;

        if (model != null) {
            form = new ApiSponsorForm();
            form.id = model.id();
            form.title = model.title();
            // ApiFormStepInverseMapper returns null for a null step, so a model without a step
            // produces an entity whose sponsorForm is null.
            form.sponsorForm = new ApiFormStepInverseMapper().map(model.formStep());
            form.sponsorId = new ApiSponsorIdInverseMapper().map(model.sponsorId());
            form.medias = new ListMapper<>(new ApiChildInverseMapper()).map(model.mediaList());
        }

        return form;
    }

}
