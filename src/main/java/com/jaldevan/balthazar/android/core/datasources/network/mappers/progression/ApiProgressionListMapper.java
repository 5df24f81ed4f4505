/*
 * Rebuilds domain Progressions from a flat list of network ApiProgression entries, reversing the
 * flattening done by ApiProgressionInverseMapper. Entries are first grouped under a key made of
 * the content (id plus child type) and the entry's contentType. Each group is then passed to
 * ApiProgressionMapper to become one Progression, except sponsor form groups, which are split so
 * each entry becomes its own Progression. A failure while mapping is logged and only the affected
 * group or entry is dropped, and a null or empty input yields an empty list.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.progression;

import android.support.v4.util.Pair;

import com.jaldevan.balthazar.android.core.datasources.network.entities.progression.ApiProgression;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentChildType;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class ApiProgressionListMapper implements Mapper<List<ApiProgression>, List<Progression>> {

    @Override
    public List<Progression> map(final List<ApiProgression> modelList) {
        List<Progression> result = new ArrayList<>();

        if (modelList != null && modelList.size() > 0) {

            int modelListSize = modelList.size();

            // Grouping relies on Pair comparing its two parts by equals and hashCode, so entries
            // share a group only when their ContentChild values compare equal.
            Map<Pair<ContentChild, String>, List<ApiProgression>> sortedApiProgressionMap = new HashMap<>();


            //split apiProgression items according to content+contentType pairs
            for (int i = 0; i < modelListSize; i++) {
                ApiProgression model = modelList.get(i);

                // The child type comes from the contentModel string through
                // ContentChildType.fromApiValue, so two entries with the same id but different
                // models fall into separate groups.
                ContentChild content = ContentChild.create(model.contentId, ContentChildType.fromApiValue(model.contentModel));

                Pair<ContentChild, String> key = new Pair<>(content, model.contentType);

                List<ApiProgression> progressionForContent = sortedApiProgressionMap.get(key);

                if (progressionForContent == null) {
                    progressionForContent = new ArrayList<>();
                    sortedApiProgressionMap.put(key, progressionForContent);
                }

                progressionForContent.add(model);

            }

            //map apiProgression items according to content+contentType pairs
            Collection<List<ApiProgression>> sortedProgressionLists = sortedApiProgressionMap.values();

            ApiProgressionMapper progressionMapper = new ApiProgressionMapper();

            // HashMap values come back in no defined order, so the resulting Progressions need not
            // follow the input order.
            for (List<ApiProgression> progressionList : sortedProgressionLists) {

                // Only the group's first entry is checked, because grouping already puts entries
                // with the same content child type together. Example: three sponsor form entries
                // for one content id yield three Progressions, each mapped from a one-element
                // list.
                if( progressionList != null && !progressionList.isEmpty()
                        && ContentChildType.SPONSOR_FORM.apiValue().equalsIgnoreCase(progressionList.get(0).contentModel)){
                    //workaround for sponsor forms progressions mapping
                    //for each SponsorForm progression list, all items are handled separaterly and then independantly mapped into multiple single progression objects
                    for( ApiProgression apiProgression : progressionList){
                        // Each sponsor form entry is tried and caught on its own, so one failing
                        // entry is logged and skipped without losing the rest of its group.
                        try {
                            Progression newProgression = progressionMapper.map(Collections.singletonList(apiProgression));
                            if (newProgression != null)
                                result.add(newProgression);

                        } catch (Exception e) {
                            Timber.w(e, "Error mapping object");
                        }
                    }
                }
                else{
                    // An exception while mapping a whole group is logged as a warning, and that
                    // group then produces no Progression; a null result is skipped as well.
                    try {
                        Progression newProgression = progressionMapper.map(progressionList);
                        if (newProgression != null)
                            result.add(newProgression);

                    } catch (Exception e) {
                        Timber.w(e, "Error mapping object");
                    }
                }

            }
        }

        return result;
    }
}
