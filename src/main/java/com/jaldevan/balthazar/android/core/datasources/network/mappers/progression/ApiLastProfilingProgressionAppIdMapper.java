/*
 * Scans a list of network progression entries for the first profiling entry whose state key holds
 * the submitted value, and returns that entry's appId. It returns null when the list is null or
 * empty, or has no submitted profiling state.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.progression;

import com.jaldevan.balthazar.android.core.datasources.network.entities.progression.ApiProgression;
import com.jaldevan.balthazar.android.core.mappers.Mapper;

import java.util.List;

public class ApiLastProfilingProgressionAppIdMapper implements Mapper<List<ApiProgression>, String> {

    private static final String PROFILING_PROGRESSION_KEY_STATE = "state";

    private static final String PROFILING_PROGRESSION_VALUE_SUBMITTED = "submitted";


    @Override
    public String map(final List<ApiProgression> model) {
        String appId = null;

        //Here we support only profiling progression mapping : all progressions items that has state/submitted attributes
        if (model != null) {
            int progressionListSize = model.size();

            for (int i = 0; i < progressionListSize; i++) {
                ApiProgression apiProgression = model.get(i);

                // The constants sit on the left of equals, so null fields in an entry simply fail
                // to match; a null entry itself would throw.
                if ("profiling".equals(apiProgression.contentModel) &&
                        PROFILING_PROGRESSION_KEY_STATE.equals(apiProgression.key)) {

                    boolean isSubmitted = PROFILING_PROGRESSION_VALUE_SUBMITTED.equals(apiProgression.value);

                    // Profiling state entries that are not submitted are passed over and the scan
                    // goes on. ApiProfilingProgressionMapper differs: it stops at the first
                    // profiling state entry whatever its value. Example: for [state started with
                    // app A, state submitted with app B] this returns B.
                    if (isSubmitted) {
                        appId = apiProgression.appId;
                        break;
                    }

                }

            }

        }

        return appId;
    }
}
