/*
 * Splits a domain Progression into a stored progression record plus a list of stored value rows,
 * returned together as a pair; this is the reverse of RealmProgressionMapper. Goal progressions
 * keep their key as the content id with the fixed model "goal", while the others take id and model
 * from their content child. Content type and context are copied when present, and the values come
 * from ProgressionMapperUtils.createSimpleProgressionValueList. Null yields null.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.database.mappers;

import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.jaldevan.balthazar.android.core.datasources.model.SimpleProgressionValue;
import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmProgression;
import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmProgressionValue;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.progression.GoalProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;
import com.jaldevan.balthazar.android.core.utils.ProgressionMapperUtils;

import java.util.ArrayList;
import java.util.List;

public class RealmProgressionMapperInverse implements Mapper<Progression, Pair<RealmProgression, List<RealmProgressionValue>>> {

    @Nullable
    @Override
    public Pair<RealmProgression, List<RealmProgressionValue>> map(@Nullable Progression model) {

        Pair<RealmProgression, List<RealmProgressionValue>> realmProgressionAndValuesPair = null;
        if (model != null) {
            RealmProgression realmProgression = new RealmProgression();
            if (model instanceof GoalProgression) {
                GoalProgression goalProgression = (GoalProgression) model;
                realmProgression.setContentId(goalProgression.key());
                // This literal must match the one RealmProgressionMapper checks, or goal records
                // would be read back as ordinary content.
                realmProgression.setContentModel("goal");
            } else {
                ContentChild child = model.content();
                realmProgression.setContentId(child.id());
                // A child without a type leaves the content model unset.
                if(child.type() !=null) {
                    realmProgression.setContentModel(child.type().apiValue());
                }
            }
            ContentType type = model.contentType();
            String contentTypeAPIValue = null;
            if (type != null) {
                contentTypeAPIValue = type.apiValue();
            }
            // contentTypeAPIValue is null both when the type is null and when its API value is
            // null; in either case the stored content type keeps its default.
            if (contentTypeAPIValue != null) {
                realmProgression.setContentType(contentTypeAPIValue);
            }

            ContentChild context = model.context();
            // Without a context, the context id and context model stay unset, which
            // RealmProgressionMapper reads as no context when the id is null or empty.
            if (context != null) {
                realmProgression.setContextId(context.id());
                if(context.type() !=null) {
                    realmProgression.setContextModel(context.type().apiValue());
                }
            }
            // The list is created even when there are no values, so the pair's second element is
            // never null; a null list from the helper gives an empty list.
            List<RealmProgressionValue> realmProgressionValueList = new ArrayList<RealmProgressionValue>();
             List<SimpleProgressionValue> simpleProgressionValueList = ProgressionMapperUtils.createSimpleProgressionValueList(model);
            if (simpleProgressionValueList != null) {
                int size = simpleProgressionValueList.size();
                SimpleProgressionValue progressionValue;
                RealmProgressionValue realmProgressionValue;
                // Each simple value is copied field by field into a new value row, keeping the
                // helper's order. Nothing here links the rows to realmProgression; the pair is how
                // the two travel together.
                for (int i = 0; i < size; i++) {
                    progressionValue = simpleProgressionValueList.get(i);
                    realmProgressionValue = new RealmProgressionValue();
                    realmProgressionValue.setId(progressionValue.getId());
                    realmProgressionValue.setKey(progressionValue.getKey());
                    realmProgressionValue.setValue(progressionValue.getValue());
                    realmProgressionValueList.add(realmProgressionValue);
                }
            }
            realmProgressionAndValuesPair = new Pair<>(realmProgression, realmProgressionValueList);
        }
        return realmProgressionAndValuesPair;
    }
}
