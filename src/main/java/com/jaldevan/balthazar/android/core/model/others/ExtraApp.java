package com.jaldevan.balthazar.android.core.model.others;

/**
 * Simple immutable class representing another application linked to this application, with its api key.
 */
public abstract class ExtraApp {

    /**
     * All three arguments must be non-null, or construction throws NullPointerException.
     */
    public static ExtraApp create(String id, String name, String apiKey) {
        return new AutoValue_ExtraApp(id, name, apiKey);
    }

    public abstract String id();

    public abstract String name();

    public abstract String apiKey();

}
