/*
 * Converts a network ApiForm into the domain Form, or returns null when the entity itself is null.
 * The media, step and hidden-field lists are each converted element by element, with a ListMapper
 * wrapping the matching single-item mapper. The results then go to Form.create together with the
 * entity's id, title and name.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.forms;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiMedia;
import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiForm;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiMediaMapper;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.media.Media;
import com.jaldevan.balthazar.android.core.model.form.Form;
import com.jaldevan.balthazar.android.core.model.form.FormHiddenField;
import com.jaldevan.balthazar.android.core.model.form.FormStep;

import java.util.ArrayList;
import java.util.List;

public class ApiFormMapper implements Mapper<ApiForm, Form> {

    @Override
    public Form map(ApiForm entity) {

        Form form = null;

        if (entity != null) {
            ListMapper<ApiMedia, Media> mediaListMapper = new ListMapper<>(new ApiMediaMapper());
            List<Media> mediaList = mediaListMapper.map(entity.medias);
            // If the media list mapper yields null, an empty list is used instead, so Form always
            // receives a non-null media list; steps and hidden fields get no such fallback and
            // pass through as mapped.
            mediaList = mediaList != null ? mediaList : new ArrayList<Media>();
            List<FormStep> steps = new ListMapper<>(new ApiFormStepMapper()).map(entity.steps);
            List<FormHiddenField> hiddenFieldList = new ListMapper<>(new ApiFormHiddenFieldMapper()).map(entity.hiddenFields);
            // Form.create takes steps before media, while the mapping above converts media first;
            // keep this argument order if the factory changes.
            form = Form.create(entity.id, entity.title, entity.name, steps, mediaList, hiddenFieldList);
        }

        return form;
    }
}
