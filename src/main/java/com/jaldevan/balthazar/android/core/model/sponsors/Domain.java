/*
 * Models a domain with an id and a name, made through create; the name may carry the literal
 * "(master)" marker, which the helpers below strip or detect.
 */
package com.jaldevan.balthazar.android.core.model.sponsors;

import android.os.Parcelable;

import com.jaldevan.balthazar.android.core.model.content.Content;

import java.util.regex.Pattern;

public abstract class Domain implements Parcelable, Content {

    public static final String MASTER_SUFFIX = "(master)";

    public static Domain create(String id, String name) {
        return new AutoValue_Domain(id, name);
    }

    public static String removeMasterSuffix(String value) {
        // Pattern.quote keeps the parentheses from acting as regex syntax, so every literal
        // occurrence is removed: "Acme (master)" becomes "Acme " with its space left, and null
        // gives an empty string.
        return (value != null) ? value.replaceAll(Pattern.quote(MASTER_SUFFIX), "") : "";
    }

    @Override
    public abstract String id();

    public abstract String name();

    public String getDisplayName() {
        return removeMasterSuffix(name());
    }

    public boolean isForMaster() {
        return name().contains(MASTER_SUFFIX);
    }
}
