/*
 * Immutable event carrying the title of the level reached, fixed at construction.
 */
package com.jaldevan.balthazar.android.core.datasources.events;

public class UserLevelUpEvent {

    private final String levelTitle;

    public UserLevelUpEvent(String levelTitle) {
        this.levelTitle = levelTitle;
    }

    public String getLevelTitle() {
        return levelTitle;
    }
}
