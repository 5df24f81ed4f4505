/*
 * Converts a list of network ApiJob entities into domain Jobs by running each element through one
 * shared ApiJobMapper. A null or empty input gives a new empty list, never null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.job;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiJob;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.job.Job;

import java.util.ArrayList;
import java.util.List;

public class ApiJobListMapper implements Mapper<List<ApiJob>,List<Job>> {

    @Override
    public List<Job> map(final List<ApiJob> models) {
        List<Job> result = new ArrayList<>();

        if( models != null && !models.isEmpty() ){
            //Model Mapper
            ApiJobMapper apiJobMapper = new ApiJobMapper();

            // A null element becomes a null entry because ApiJobMapper maps null to null, so the
            // output has as many entries as the input.
            for(ApiJob model : models){
                result.add( apiJobMapper.map(model) );
            }
        }

        return result;
    }
}
