/*
 * Converts an ApiChild reference from the network into a ContentChild, translating the type string
 * through ContentChildType.fromApiValue.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiChild;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentChildType;
import com.jaldevan.balthazar.android.core.utils.TextUtils;

public class ApiChildMapper implements Mapper<ApiChild, ContentChild> {

    @Override
    public ContentChild map(ApiChild model) {

        ContentChild contentChild = null;
        // An entity whose id TextUtils.isEmpty reports as empty maps to null, the same as a null
        // entity.
        if(model != null && !TextUtils.isEmpty(model.id)) {
            contentChild = ContentChild.create(model.id, ContentChildType.fromApiValue(model.type));
        }

        return contentChild;
    }
}
