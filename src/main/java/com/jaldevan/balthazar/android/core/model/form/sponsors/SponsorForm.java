/*
 * Immutable form offered by a sponsor, bundling one form step with the sponsor's id and attached
 * media, and exposed as content with media through ContentWithMedia. create builds it via
 * AutoValue_SponsorForm, which throws NullPointerException if any of the five arguments is null.
 */
package com.jaldevan.balthazar.android.core.model.form.sponsors;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentWithMedia;
import com.jaldevan.balthazar.android.core.model.form.FormStep;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorId;

import java.util.List;

public abstract class SponsorForm implements ContentWithMedia {

    public static SponsorForm create(String id, String title, FormStep formStep, SponsorId sponsorId, List<ContentChild> mediaList) {
        return new AutoValue_SponsorForm(id, title, formStep, sponsorId, mediaList);
    }

    @Override
    public abstract String id();

    public abstract String title();

    public abstract FormStep formStep();

    public abstract SponsorId sponsorId();

    @Override
    public abstract List<ContentChild> mediaList();
}
