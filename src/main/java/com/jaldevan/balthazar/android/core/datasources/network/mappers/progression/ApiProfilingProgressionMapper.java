/*
 * Reports whether the profiling progression in a network progression list was submitted. It finds
 * the first entry with content model profiling and key state, and returns true only if that
 * entry's value is submitted. A null list, or one without such an entry, gives false.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.progression;

import com.jaldevan.balthazar.android.core.datasources.network.entities.progression.ApiProgression;
import com.jaldevan.balthazar.android.core.mappers.Mapper;

import java.util.List;

public class ApiProfilingProgressionMapper implements Mapper<List<ApiProgression>, Boolean> {

    private static final String PROFILING_PROGRESSION_KEY_STATE = "state";

    private static final String PROFILING_PROGRESSION_VALUE_SUBMITTED = "submitted";


    @Override
    public Boolean map(final List<ApiProgression> model) {
        boolean isSubmitted = false;

        //Here we support only profiling progression mapping : the first profiling state item in the model.
        if (model != null) {
            int progressionListSize = model.size();

            for (int i = 0; i < progressionListSize; i++) {
                ApiProgression apiProgression = model.get(i);

                if ("profiling".equals(apiProgression.contentModel) &&
                        PROFILING_PROGRESSION_KEY_STATE.equals(apiProgression.key)) {
                    // The loop stops at this first match even when its value is not submitted, so
                    // [state started, state submitted] gives false.
                    isSubmitted = PROFILING_PROGRESSION_VALUE_SUBMITTED.equals(apiProgression.value);
                    break;
                }

            }

        }

        // The primitive is boxed on return, so callers never get a null Boolean.
        return isSubmitted;
    }
}
