/*
 * Converts a domain Job back into the network ApiJob entity. Its scalar fields are copied
 * directly, and its three nested collections are handed to element inverse mappers wrapped in
 * ListMapper: skills go through ApiSkillInverseMapper, parents through ApiChildInverseMapper, and
 * domains through ApiDomainInverseMapper. A null Job yields null rather than an empty entity.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.job;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiChild;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiJob;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiSkill;
import com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors.ApiDomain;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiChildInverseMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.sponsors.ApiDomainInverseMapper;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.job.Job;
import com.jaldevan.balthazar.android.core.model.content.job.Skill;
import com.jaldevan.balthazar.android.core.model.sponsors.Domain;

public class ApiJobInverseMapper implements Mapper<Job, ApiJob> {

    @Override
    public ApiJob map(final Job model) {
        ApiJob result;

        if (model == null) {
            result = null;
        }
        else {
            result = new ApiJob();
            result.id = model.id();
            result.name = model.name();
            result.title = model.title();
            result.content = model.content();

            // New list mappers are built on every call, so the mapper keeps no state between
            // calls. What happens with a null or empty source list is left to ListMapper.
            ListMapper<Skill, ApiSkill> skillListMapper = new ListMapper<>(new ApiSkillInverseMapper());
            result.skills = skillListMapper.map(model.skills());

            ListMapper<ContentChild, ApiChild> categoryListMapper = new ListMapper<>(new ApiChildInverseMapper());
            // The model's parents() fill the API categories field, mirroring ApiJobMapper, which
            // builds the job's parents from categories.
            result.categories = categoryListMapper.map(model.parents());

            ListMapper<Domain, ApiDomain> domainListMapper = new ListMapper<>(new ApiDomainInverseMapper());
            result.domains = domainListMapper.map(model.domains());
        }

        return result;
    }
}
