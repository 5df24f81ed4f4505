/*
 * Turns an ApiCategory from the network into a Category model. Nullable entity values get defaults
 * or are skipped: locked falls back to false, and the icon is only built from a non-empty
 * mediaIcon. Annals information is decoded from the free-form JSON payload only when the schema
 * names it. Child references are converted with ApiChildMapper, and everything goes to
 * Category.create in one call.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers;

import com.google.gson.Gson;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiCategory;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiChild;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiPayloadCategorieMatiere;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.AnnalsInfo;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentChildType;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.utils.TextUtils;

import java.util.List;

import timber.log.Timber;

public class ApiCategoryMapper implements Mapper<ApiCategory, Category> {

    /**
     * This schema tag is shared with ApiCategoryInverseMapper, which writes it next to an annals
     * payload; it is compared here before one is decoded.
     */
    public static final String ANNALE_PAYLOAD_SCHEMA = "categorie_matiere";

    @Override
    @SuppressWarnings("ConstantConditions")
    public Category map(ApiCategory model) {

        Category category = null;
        if(model != null) {

            // Unboxing a null Boolean would throw, so a missing locked flag means unlocked.
            boolean locked = (model.locked == null ? false : model.locked);

            ContentChild icon = null;
            if(!TextUtils.isEmpty(model.mediaIcon)) {
                icon = ContentChild.create(model.mediaIcon, ContentChildType.MEDIA);
            }

            ListMapper<ApiChild, ContentChild> childListMapper = new ListMapper<>(new ApiChildMapper());
            List<ContentChild> medias = childListMapper.map(model.medias);
            List<ContentChild> children = childListMapper.map(model.children);
            List<ContentChild> linkedParentsList = childListMapper.map(model.categories);

            AnnalsInfo annalsInfo = null;
            // Calling equals on the constant keeps a null payloadSchema from throwing; such a
            // payload is simply not decoded.
            if(model.payload != null && ANNALE_PAYLOAD_SCHEMA.equals(model.payloadSchema)) {
                Gson gson = new Gson();
                ApiPayloadCategorieMatiere apiPayload = gson.fromJson(model.payload, ApiPayloadCategorieMatiere.class);
                // Only the mapper call is inside the try, while the Gson parse above runs outside
                // it. A failure in the mapper is logged and leaves annalsInfo null.
                try {
                    annalsInfo = new ApiPayloadCategorieMatiereMapper().map(apiPayload);
                } catch (Exception e) {
                    Timber.w(e, "Error mapping object");
                }
            }

            category = Category.create(model.id, model.title, ContentType.fromApiValue(model.contentType), model.content,
                    locked, icon, annalsInfo, medias, children, linkedParentsList);
        }

        return category;
    }
}
