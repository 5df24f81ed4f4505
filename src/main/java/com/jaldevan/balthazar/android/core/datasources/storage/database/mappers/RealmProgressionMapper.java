/*
 * Rebuilds a domain Progression from a stored record by choosing one of the ProgressionMapperUtils
 * builders from the record's content model, content type and context. A "goal" model is handled on
 * its own. Other records become a content child plus an optional context child, then take the
 * chapter category, question, post, category or sponsor form path. Null records, and records whose
 * model fits none of these, yield null.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.database.mappers;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmProgression;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentChildType;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;
import com.jaldevan.balthazar.android.core.utils.ProgressionMapperUtils;
import com.jaldevan.balthazar.android.core.utils.TextUtils;

public class RealmProgressionMapper implements Mapper<RealmProgression, Progression> {

    @Nullable
    @Override
    public Progression map(@Nullable RealmProgression model) {
        Progression progression = null;
        if (model != null) {
            String contentModelAPIValue = model.getContentModel();
            //goal special case
            if ("goal".equals(contentModelAPIValue)) {
                progression = ProgressionMapperUtils.mapGoalProgression(model.getValues());
            } else { //content
                ContentChild content = ContentChild.create(model.getContentId(), ContentChildType.fromApiValue(contentModelAPIValue));
                ContentChild context = null;
                String contextId = model.getContextId();
                // Context is optional: a null or empty context id leaves context null, and every
                // builder below receives that null.
                if (!TextUtils.isEmpty(contextId)) {
                    context = ContentChild.create(contextId, ContentChildType.fromApiValue(model.getContextModel()));
                }
                // If the content model maps to no ContentChildType, type is null. The chapter
                // check then fails and the null guard skips the switch, so the result stays null.
                ContentChildType type = content.type();
                //case of chapter checkprogression
                if (ContentType.CHAPTER.apiValue().equalsIgnoreCase(model.getContentType())
                        && ContentChildType.CATEGORY.equals(type)) {
                    progression = ProgressionMapperUtils.mapChapterCheckProgression(model.getValues(),
                            model.getContentType(),
                            content,
                            context);
                } else if (type != null) {
                    // Child types not listed here match no case and leave the result null.
                    switch (type) {
                        case QUESTION:
                            progression = ProgressionMapperUtils.mapQuestionProgression(model.getValues(), content, context);
                            break;
                        case POST:
                            progression = ProgressionMapperUtils.mapPostProgression(model.getValues(), model.getContentType(), content, context);
                            break;
                        case CATEGORY:
                            progression = ProgressionMapperUtils.mapCategoryProgression(model.getValues(), content, context);
                            break;
                        case SPONSOR_FORM:
                            // A sponsor form whose context is a sponsor appointments child,
                            // compared by API value ignoring case, uses the appointment builder.
                            // Any other context, or a missing one, uses the plain sponsor form
                            // builder.
                            if (context != null && context.type() != null
                                    && ContentChildType.SPONSOR_APPOINTMENTS.apiValue().equalsIgnoreCase(context.type().apiValue()))
                                progression = ProgressionMapperUtils.mapSponsorFormAppointmentProgression(model.getValues(), content, context);
                            else
                                progression = ProgressionMapperUtils.mapSponsorFormProgression(model.getValues(), content, context);
                            break;
                    }
                }
            }
        }
        return progression;
    }


}
