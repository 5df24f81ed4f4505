package com.jaldevan.balthazar.android.core.model.others;

/**
 * Simple immutable class representing information to associate an application with another one.
 */
public abstract class AppAssociation {

    /**
     * All three fields are required; a null argument throws NullPointerException.
     */
    public static AppAssociation create(String appId, String type, String value) {
        return new AutoValue_AppAssociation(appId, type, value);
    }

    public abstract String appId();

    public abstract String type();

    public abstract String value();

}
