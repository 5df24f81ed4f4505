/*
 * Converts a ContentChild reference into an ApiChild entity carrying its id and the API form of
 * its type; ApiChildMapper performs the reverse.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiChild;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentChildType;

public class ApiChildInverseMapper implements Mapper<ContentChild, ApiChild> {

    @Override
    public ApiChild map(ContentChild model) {

        ApiChild apiChild = null;
        if(model != null) {
            apiChild = new ApiChild();
            apiChild.id = model.id();

            ContentChildType type = model.type();
            // A child without a type leaves apiChild.type unassigned rather than dereferencing
            // null.
            if(type != null) {
                apiChild.type = type.apiValue();
            }
        }

        return apiChild;
    }
}
