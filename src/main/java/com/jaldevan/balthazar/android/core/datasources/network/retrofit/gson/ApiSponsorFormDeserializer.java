/*
 * Deserializes ApiSponsorForm, whose sponsorId may arrive as an object or as a plain string. A
 * Gson that skips sponsorId reads the other fields, and then sponsorId is set by hand: an object
 * is parsed as ApiSponsorId, and a non-empty primitive becomes an ApiSponsorId holding that text
 * as its id. Unlike a plain Gson read, any exception during this work is swallowed and the method
 * returns null, so a malformed form is discarded rather than failing the surrounding parse.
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
import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiSponsorForm;
import com.jaldevan.balthazar.android.core.datasources.network.entities.sponsors.ApiSponsorId;
import com.jaldevan.balthazar.android.core.utils.TextUtils;

import java.lang.reflect.Type;

/**
 * Manage {@link ApiSponsorForm#sponsorId} json custom deserialization
 */
public class ApiSponsorFormDeserializer implements JsonDeserializer<ApiSponsorForm> {

    /**
     * Compared case-insensitively with field names when skipping, but exactly with JSON keys when
     * reading.
     */
    private static final String FIELD_SPONSOR_ID = "sponsorId";

    @Override
    public ApiSponsorForm deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        ApiSponsorForm apiSponsorForm = null;

        // Add a custom gson to deserialize fields and exclude sponsorId
        Gson gson = new GsonBuilder()
                .addDeserializationExclusionStrategy(new ExclusionStrategy() {

                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Excluding sponsorId stops reflective parsing from failing when the value
                        // is a string instead of an object.
                        return FIELD_SPONSOR_ID.equalsIgnoreCase(f.getName());
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create();

        // Every exception below is caught, including the IllegalStateException thrown when json is
        // not a JSON object.
        try {
            // Built anew on each call, without the context, so adapters registered on the caller's
            // Gson are not used.
            apiSponsorForm = gson.fromJson(json, ApiSponsorForm.class);

            JsonObject jsonObject = json.getAsJsonObject();

            if (jsonObject.has(FIELD_SPONSOR_ID)) {
                JsonElement elem = jsonObject.get(FIELD_SPONSOR_ID);
                if (elem.isJsonObject()) {
                    JsonObject obj = elem.getAsJsonObject();
                    // The nested object is read by a default Gson into ApiSponsorId.
                    apiSponsorForm.sponsorId = new Gson().fromJson(obj, new TypeToken<ApiSponsorId>() {
                    }.getType());
                } else if (!elem.isJsonNull()) {
                    // For example, "abc" becomes id "abc", while an empty string or a JSON null
                    // leaves sponsorId unset.
                    String jsonString = elem.getAsString();
                    if (!TextUtils.isEmpty(jsonString)) {
                        apiSponsorForm.sponsorId = new ApiSponsorId();
                        apiSponsorForm.sponsorId.id = jsonString;
                    }
                }
            }
        } catch (Exception e) {
            // Invalid form: discard it
            apiSponsorForm = null;
        }

        // Null here means the form was discarded, so callers must accept a null form.
        return apiSponsorForm;
    }
}
