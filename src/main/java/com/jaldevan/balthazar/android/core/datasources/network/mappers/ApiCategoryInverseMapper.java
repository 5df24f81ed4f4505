/*
 * Serialises a Category model back into an ApiCategory entity, the inverse of ApiCategoryMapper.
 * Scalar fields are copied directly and the icon is reduced to its id. Optional annals information
 * is encoded as a Gson JSON tree tagged with the shared schema name. The three child lists go
 * through one ListMapper wrapping ApiChildInverseMapper, and a null model gives null.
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

public class ApiCategoryInverseMapper implements Mapper<Category, ApiCategory> {

    @Override
    @SuppressWarnings("ConstantConditions")
    public ApiCategory map(Category model) {

        ApiCategory apiCategory = null;
        if(model != null) {
            apiCategory = new ApiCategory();
            apiCategory.id = model.id();
            apiCategory.title = model.title();
            apiCategory.contentType = model.contentType().apiValue();
            apiCategory.content = model.content();
            apiCategory.locked = model.locked();

            ContentChild icon = model.icon();
            if(icon != null) {
                // Only the icon's id is sent. ApiCategoryMapper rebuilds it as a MEDIA child, so
                // any other type on the model's icon does not come back.
                apiCategory.mediaIcon = icon.id();
            }

            AnnalsInfo annalsInfo = model.annalsInfo();
            if(annalsInfo != null) {
                ApiPayloadCategorieMatiere apiPayloadCigCat = new ApiPayloadCategorieMatiereInverseMapper().map(annalsInfo);
                if(apiPayloadCigCat != null) {
                    Gson gson = new Gson();
                    // The JSON tree and its schema tag are set together, because ApiCategoryMapper
                    // only parses a payload back when payloadSchema equals ANNALE_PAYLOAD_SCHEMA.
                    apiCategory.payload = gson.toJsonTree(apiPayloadCigCat);
                    apiCategory.payloadSchema = ApiCategoryMapper.ANNALE_PAYLOAD_SCHEMA;
                }
            }

            // ApiChildInverseMapper keeps no state, so a single ListMapper serves all three lists.
            ListMapper<ContentChild, ApiChild> childrenInverseMapper = new ListMapper<>(new ApiChildInverseMapper());
            apiCategory.medias = childrenInverseMapper.map(model.mediaList());
            apiCategory.children = childrenInverseMapper.map(model.childList());
            apiCategory.categories = childrenInverseMapper.map(model.linkedParentsList());
        }

        return apiCategory;
    }
}
