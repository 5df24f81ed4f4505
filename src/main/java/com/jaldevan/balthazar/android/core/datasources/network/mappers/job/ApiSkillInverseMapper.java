/*
 * Turns a domain Skill back into a network ApiSkill. It copies the name, weight, minimum score and
 * success and failure texts field by field, and converts the questions with a ListMapper over
 * ApiChildInverseMapper. A null Skill maps to null, and ApiJobInverseMapper applies this mapper to
 * each skill of a job.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.job;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiChild;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiSkill;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiChildInverseMapper;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.job.Skill;

public class ApiSkillInverseMapper implements Mapper<Skill, ApiSkill> {

    @Override
    public ApiSkill map(final Skill model) {
        ApiSkill result;

        if (model == null) {
            result = null;
        } else {
            result = new ApiSkill();

            result.name = model.name();
            result.weight = model.weight();
            result.minScore = model.minScore();
            result.textSuccess = model.textSuccess();
            result.textFailure = model.textFailure();

            // Questions are ContentChild references, so the same child inverse mapper used for job
            // categories converts them here.
            ListMapper<ContentChild, ApiChild> questionListMapper = new ListMapper<>(new ApiChildInverseMapper());
            result.questions = questionListMapper.map(model.questions());
        }
        return result;
    }
}
