/*
 * Turns one group of network ApiProgression entries that share a content item into a single domain
 * Progression. Content and optional context are rebuilt from the first entry. The content child
 * type, together with that entry's contentType, picks which ProgressionMapperUtils routine reads
 * the whole group into a Progression. Unhandled types, a null child type, and a null or empty list
 * all give null. ApiProgressionListMapper does the grouping and calls this once per group.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers.progression;

import com.jaldevan.balthazar.android.core.datasources.network.entities.progression.ApiProgression;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentChildType;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;
import com.jaldevan.balthazar.android.core.utils.ProgressionMapperUtils;
import com.jaldevan.balthazar.android.core.utils.TextUtils;

import java.util.List;

public class ApiProgressionMapper implements Mapper<List<ApiProgression>, Progression> {

    @Override
    public Progression map(final List<ApiProgression> model) {
        Progression progression = null;

        if (model != null && !model.isEmpty()) {

            // Only the first entry supplies content, context and type information; the other
            // entries contribute only through the utility routines, which receive the whole list.
            ApiProgression firstProgression = model.get(0);

            //content mapping
            ContentChild content = ContentChild.create(firstProgression.contentId, ContentChildType.fromApiValue(firstProgression.contentModel));

            //context mapping
            ContentChild context = null;
            String contextId = firstProgression.contextId;
            // A context is built only when the context id is non-empty, so the utilities receive
            // null for progressions without a context.
            if (!TextUtils.isEmpty(contextId)) {
                context = ContentChild.create(contextId, ContentChildType.fromApiValue(firstProgression.contextModel));
            }


            ContentChildType contentType = content.type();

            // This test runs before the switch because a category child whose contentType equals
            // ContentType.CHAPTER's API value, ignoring case, would otherwise be handled as a
            // plain category; such a group goes to mapChapterCheckProgression.
            if(ContentType.CHAPTER.apiValue().equalsIgnoreCase(firstProgression.contentType)
            && ContentChildType.CATEGORY.equals(contentType)){
                progression = ProgressionMapperUtils.mapChapterCheckProgression(model, firstProgression.contentType, content, context);
            }
            else if( contentType != null) {

                // A null child type skips the switch and leaves the result null.
                switch (contentType) {
                    case QUESTION:
                        progression = ProgressionMapperUtils.mapQuestionProgression(model, content, context);
                        break;

                    case POST:
                        progression = ProgressionMapperUtils.mapPostProgression(model, firstProgression.contentType, content, context);
                        break;

                    case CATEGORY:
                        progression = ProgressionMapperUtils.mapCategoryProgression(model, content, context);
                        break;

                    case SPONSOR_FORM:
                        // Sponsor forms are told apart by their context model. A context model
                        // equal to the sponsor appointments API value, ignoring case, uses the
                        // appointment mapping; anything else, including no context, uses the plain
                        // sponsor form mapping.
                        if(ContentChildType.SPONSOR_APPOINTMENTS.apiValue().equalsIgnoreCase(firstProgression.contextModel)){
                            progression = ProgressionMapperUtils.mapSponsorFormAppointmentProgression(model, content, context);
                        }
                        else{
                            progression = ProgressionMapperUtils.mapSponsorFormProgression(model, content, context);
                        }
                        break;

                    // Child types not listed above are not mapped and yield null, which
                    // ApiProgressionListMapper skips.
                    default:
                        break;
                }
            }
        }


        return progression;
    }
}
