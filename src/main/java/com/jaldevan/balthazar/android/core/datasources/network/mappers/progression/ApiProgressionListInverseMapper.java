/*
 * Flattens a list of domain Progressions into one list of network ApiProgression entries. Each
 * progression goes through a single shared ApiProgressionInverseMapper, and the results are joined
 * in input order. A null or empty input yields a new empty list.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.progression;

import com.jaldevan.balthazar.android.core.datasources.network.entities.progression.ApiProgression;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;

import java.util.ArrayList;
import java.util.List;

public class ApiProgressionListInverseMapper implements Mapper<List<Progression>, List<ApiProgression>> {

    @Override
    public List<ApiProgression> map(final List<Progression> models) {
        List<ApiProgression> result = new ArrayList<>();

        if (models != null && models.size() > 0) {

            ApiProgressionInverseMapper apiProgressionInverseMapper = new ApiProgressionInverseMapper();

            int modelsSize = models.size();
            for (int i = 0; i < modelsSize; i++) {
                Progression model = models.get(i);

                List<ApiProgression> mappedObject = apiProgressionInverseMapper.map(model);

                // A null element maps to null and is skipped, so it adds nothing, while a
                // progression with several values adds several entries.
                if (mappedObject != null) {
                    result.addAll(mappedObject);
                }

            }
        }

        return result;
    }
}
