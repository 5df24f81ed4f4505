/*
 * Deserializes ApiSponsor from JSON whose sponsorId may be either an object or a plain string. A
 * Gson that skips sponsorId reads all the other fields reflectively, and sponsorId is then filled
 * in by hand. An object is parsed as ApiSponsorId, and a non-empty primitive becomes an
 * ApiSponsorId whose id is that text. A JSON null, an empty string or a missing key leaves the
 * field untouched by this method.
 */
package com.jaldevan.balthazar.android.core.datasources.network.retrofit.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors.ApiSponsor;
import com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors.ApiSponsorId;
import com.jaldevan.balthazar.android.core.utils.TextUtils;

import java.lang.reflect.Type;

/**
 * Manage {@link ApiSponsor#sponsorId} json custom deserialization
 */
public class ApiSponsorDeserializer implements JsonDeserializer<ApiSponsor> {

    /**
     * Matched case-insensitively against Java field names in the exclusion strategy, but exactly
     * against JSON keys in has/get.
     */
    private static final String FIELD_SPONSOR_ID = "sponsorId";

    @Override
    public ApiSponsor deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // Add a custom gson to deserialize fields and exclude sponsorId
        Gson gson = new GsonBuilder()
                .addDeserializationExclusionStrategy(new ExclusionStrategy() {

                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Skipping the field keeps a string value from reaching reflective
                        // parsing, which expects an object for ApiSponsorId.
                        return FIELD_SPONSOR_ID.equalsIgnoreCase(f.getName());
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create();

        // A fresh Gson is built on every call and the context is unused, so adapters registered on
        // the calling Gson do not apply here.
        final ApiSponsor apiSponsor = gson.fromJson(json, ApiSponsor.class);

        // Requires json to be a JSON object; getAsJsonObject throws IllegalStateException
        // otherwise.
        JsonObject jsonObject = json.getAsJsonObject();
        if (jsonObject.has(FIELD_SPONSOR_ID)) {
            JsonElement elem = jsonObject.get(FIELD_SPONSOR_ID);
            if (elem.isJsonObject()) {
                JsonObject obj = elem.getAsJsonObject();
                // The nested object is read by a default Gson, so its own fields map reflectively
                // onto ApiSponsorId.
                apiSponsor.sponsorId = new Gson().fromJson(obj, new TypeToken<ApiSponsorId>() {
                }.getType());
            } else if (!elem.isJsonNull()) {
                // Primitives are converted to text, so "abc" gives id "abc" and 42 gives id "42";
                // an empty string leaves sponsorId unset.
                String jsonString = elem.getAsString();
                if (!TextUtils.isEmpty(jsonString)) {
                    apiSponsor.sponsorId = new ApiSponsorId();
                    apiSponsor.sponsorId.id = jsonString;
                }
            }
        }

        return apiSponsor;
    }
}
