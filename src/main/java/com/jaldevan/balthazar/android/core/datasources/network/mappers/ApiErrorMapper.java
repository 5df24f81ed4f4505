/*
 * Converts an ApiError from the network into the Error model by passing its error and summary
 * fields to Error.create; a null input returns null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers;

import com.jaldevan.balthazar.android.core.datasources.network.entities.errors.ApiError;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.error.Error;

public class ApiErrorMapper implements Mapper<ApiError, Error> {

    @Override
    public Error map(ApiError model) {

        Error error = null;
        if(model != null) {
            error = Error.create(model.error, model.summary);
        }

        return error;
    }
}
