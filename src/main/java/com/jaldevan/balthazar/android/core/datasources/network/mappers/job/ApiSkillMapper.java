/*
 * Builds a domain Skill from a network ApiSkill by passing its scalar fields to Skill.create and
 * converting its question references through a ListMapper over ApiChildMapper. A null entity maps
 * to null, and ApiJobMapper applies this mapper to each skill of a job.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.job;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiChild;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiSkill;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiChildMapper;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.job.Skill;

public class ApiSkillMapper implements Mapper<ApiSkill, Skill> {

    @Override
    public Skill map(final ApiSkill model) {
        Skill chapter;

        if (model == null) {
            chapter = null;
        }
        else {
            //Model Mapper
            ListMapper<ApiChild, ContentChild> childsMapper = new ListMapper<>(new ApiChildMapper());

            // Arguments go to Skill.create by position, so their order must track its parameter
            // list, with the mapped questions last.
            chapter = Skill.create(model.name, model.weight, model.minScore, model.textSuccess, model.textFailure,
                    childsMapper.map(model.questions));
        }

        return chapter;
    }
}
