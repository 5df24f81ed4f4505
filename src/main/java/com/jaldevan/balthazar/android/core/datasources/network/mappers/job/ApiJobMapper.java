/*
 * Builds a domain Job from a network ApiJob. Scalar fields pass straight into Job.create, while
 * skills, categories and domains are each converted by a ListMapper wrapping the matching element
 * mapper. It is the forward counterpart of ApiJobInverseMapper, and the API categories become the
 * job's parents. A null entity maps to null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.job;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiChild;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiJob;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiSkill;
import com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors.ApiDomain;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.ApiChildMapper;
import com.jaldevan.balthazar.android.core.datasources.network.mappers.sponsors.ApiDomainMapper;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.job.Job;
import com.jaldevan.balthazar.android.core.model.content.job.Skill;
import com.jaldevan.balthazar.android.core.model.sponsors.Domain;

import java.util.List;

public class ApiJobMapper implements Mapper<ApiJob, Job> {

    @Override
    public Job map(final ApiJob model) {
        Job job;

        if (model == null) {
            job = null;
        }
        else {
            ListMapper<ApiChild, ContentChild> childsMapper = new ListMapper<>(new ApiChildMapper());
            ListMapper<ApiSkill, Skill> skillsMapper = new ListMapper<>(new ApiSkillMapper());
            ListMapper<ApiDomain, Domain> domainsMapper = new ListMapper<>(new ApiDomainMapper());

            List<Domain> mappedDomains = domainsMapper.map(model.domains);
            // Arguments go to Job.create by position, so their order must follow its parameters:
            // id, name, title, content, then skills, categories and domains.
            job = Job.create(model.id, model.name, model.title, model.content, skillsMapper.map(model.skills), childsMapper.map(model.categories), mappedDomains);
        }

        return job;
    }
}
