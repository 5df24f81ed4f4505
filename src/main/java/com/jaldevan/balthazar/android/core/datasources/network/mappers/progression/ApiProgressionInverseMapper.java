/*
 * Expands one domain Progression into a flat list of network ApiProgression entries, one per
 * key/value pair. ProgressionMapperUtils.createSimpleProgressionValueList breaks the progression
 * into id, key and value triples. Each triple is joined with identifiers that every entry shares:
 * the content id and model, the progression's content type, and the context id and model.
 * ApiProgressionListMapper and ApiProgressionMapper do the reverse grouping on those same content
 * fields. A null Progression maps to null, and one with no values maps to an empty list.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.progression;

import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.datasources.model.SimpleProgressionValue;
import com.jaldevan.balthazar.android.core.datasources.network.entities.progression.ApiProgression;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;
import com.jaldevan.balthazar.android.core.utils.ProgressionMapperUtils;

import java.util.ArrayList;
import java.util.List;

public class ApiProgressionInverseMapper implements Mapper<Progression, List<ApiProgression>> {

    @Override
    public List<ApiProgression> map(final Progression model) {
        List<ApiProgression> apiProgressionList;

        if (model == null) {
            apiProgressionList = null;
        } else {
            String contentId = null;
            String contentType = null;

            ContentChild content = model.content();
            // Content and context are resolved once, before the loop, so every entry carries the
            // same identifiers; without content both stay null.
            if (content != null) {
                contentId = content.id();
                contentType = content.type().apiValue();
            }


            String contextId = null;
            String contextType = null;

            ContentChild context = model.context();
            if (context != null) {
                contextId = context.id();
                // A context with no type leaves contextModel null while still sending the context
                // id.
                contextType = context.type() != null ? context.type().apiValue() : null;
            }

            // This is the progression's own content type, not the content child's type. It goes
            // into ApiProgression.contentType, while the child's type goes into contentModel.
            String modelType = null;
            ContentType actualContentType = model.contentType();
            if (actualContentType != null) {
                modelType = actualContentType.apiValue();
            }


            apiProgressionList = new ArrayList<>();

            List<SimpleProgressionValue> progressionValueList = ProgressionMapperUtils.createSimpleProgressionValueList(model);

            // A null list from the utility leaves the result empty rather than null.
            if(progressionValueList != null){
                int progressionValueListSize = progressionValueList.size();

                for (int i = 0; i < progressionValueListSize; i++) {

                    SimpleProgressionValue progressionValue = progressionValueList.get(i);

                    // Each value gets its own ApiProgression so entries never share an instance.
                    // Only id, key and value differ between them; a progression with two values
                    // yields two entries with identical content and context fields.
                    ApiProgression apiProgression = createApiProgression(
                            contentId,
                            contentType,
                            modelType,
                            contextId,
                            contextType
                    );

                    apiProgression.id = progressionValue.getId();
                    apiProgression.key = progressionValue.getKey();
                    apiProgression.value = progressionValue.getValue();


                    apiProgressionList.add(apiProgression);

                }
            }
        }

        return apiProgressionList;
    }

    /**
     * Fills only the shared identifying fields, and the caller then sets id, key and value. The
     * parameter contentType lands in contentModel, and modelType lands in contentType.
     */
    @NonNull
    private ApiProgression createApiProgression(final String contentId, final String contentType, final String modelType, final String contextId, final String contextType) {
        ApiProgression newApiProgression = new ApiProgression();

        newApiProgression.contentId = contentId;
        newApiProgression.contentModel = contentType;

        newApiProgression.contentType = modelType;

        newApiProgression.contextId = contextId;
        newApiProgression.contextModel = contextType;
        return newApiProgression;
    }


}
