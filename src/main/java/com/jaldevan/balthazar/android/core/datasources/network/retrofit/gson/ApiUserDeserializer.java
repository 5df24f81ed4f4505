/*
 * Deserializes ApiUser, whose member field may arrive either as a full object or as a plain
 * identifier string. A Gson that skips member reads every other field, and member is then filled
 * in by hand. An object is parsed into ApiMember, and a non-empty primitive becomes an ApiMember
 * carrying only that id. A JSON null, an empty string or a missing key leaves member as the
 * skipping Gson left it.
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
import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiMember;
import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiUser;
import com.jaldevan.balthazar.android.core.utils.TextUtils;

import java.lang.reflect.Type;

/**
 * Manage {@link ApiUser#member} json custom deserialization
 */
public class ApiUserDeserializer implements JsonDeserializer<ApiUser> {

    /**
     * Compared case-insensitively with field names in the exclusion strategy, and exactly with
     * JSON keys in has/get.
     */
    private static final String FIELD_MEMBER = "member";

    @Override
    public ApiUser deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // Add a custom gson to deserialize fields and exclude member
        Gson gson = new GsonBuilder()
                .addDeserializationExclusionStrategy(new ExclusionStrategy() {

                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Skipping member keeps an identifier string from reaching reflective
                        // parsing, which expects an object for ApiMember.
                        return FIELD_MEMBER.equalsIgnoreCase(f.getName());
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create();

        // A fresh Gson is built per call and the context is ignored, so adapters registered on the
        // calling Gson are not applied.
        final ApiUser apiUser = gson.fromJson(json, ApiUser.class);

        // json must be a JSON object; getAsJsonObject throws IllegalStateException otherwise.
        JsonObject jsonObject = json.getAsJsonObject();
        if (jsonObject.has(FIELD_MEMBER)) {
            JsonElement elem = jsonObject.get(FIELD_MEMBER);
            if (elem.isJsonObject()) {
                JsonObject obj = elem.getAsJsonObject();
                apiUser.member = new Gson().fromJson(obj, new TypeToken<ApiMember>() {
                }.getType());
            } else if (!elem.isJsonNull()) {
                // For example, "u1" yields an ApiMember with id "u1" and its other fields at their
                // defaults, and 7 yields id "7".
                String jsonString = elem.getAsString();
                if (!TextUtils.isEmpty(jsonString)) {
                    apiUser.member = new ApiMember();
                    apiUser.member.id = jsonString;
                }
            }
        }

        return apiUser;
    }
}
