/*
 * Immutable holder for a list of sponsor ids to synchronize, built through create. CONTENT_BODY is
 * a key string exposed for callers.
 */
package com.jaldevan.balthazar.android.core.model.sponsors;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class SponsorToSynchronize {

    public static final String CONTENT_BODY = "contentBody";

    public static SponsorToSynchronize create(List<String> ids) {
        return new AutoValue_SponsorToSynchronize(ids);
    }

    public abstract List<String> ids();

}
