/*
 * Lists the ways a member can log in, each with the lowercase text analyticsValue() returns for
 * analytics.
 */
package com.jaldevan.balthazar.android.core.datasources;

public enum LoginMethod {
    EMAIL("email"),
    FACEBOOK("facebook"),
    GOOGLE("google");

    private final String analyticsValue;

    LoginMethod(String analyticsValue) {
        this.analyticsValue = analyticsValue;
    }

    public String analyticsValue() {
        return analyticsValue;
    }
}
