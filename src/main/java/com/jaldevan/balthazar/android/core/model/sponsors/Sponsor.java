/*
 * Defines the sponsor value type: its accessors, which of them may be null, and a create factory
 * that builds the parcelable implementation. Only id and mediaList must be non-null, and the
 * implementation enforces this at construction. isDraft derives a flag from publishState.
 */
package com.jaldevan.balthazar.android.core.model.sponsors;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentWithMedia;

import java.util.List;

public abstract class Sponsor implements Parcelable, ContentWithMedia {

    private static final String PUBLISH_STATE_DRAFT = "draft";

    /**
     * Arguments map one-to-one, in order, onto the accessors; brochureActivated and callActivated
     * feed isBrochureEnabled and isCallEnabled.
     */
    public static Sponsor create(
            String id,
            String title,
            String content,
            String secondaryContent,
            String excerpt,
            String url,
            List<ContentChild> mediaList,
            String linkedFormId,
            String messengerUrl,
            String whatsappUrl,
            List<Domain> domains,
            List<String> tags,
            SponsorId sponsorId,
            boolean brochureActivated,
            boolean callActivated,
            String publishState) {
        return new AutoValue_Sponsor(id, title, content, secondaryContent, excerpt, url, mediaList, linkedFormId, messengerUrl, whatsappUrl, domains, tags, sponsorId, brochureActivated, callActivated, publishState);
    }

    @Override
    abstract public String id();

    @Nullable
    abstract public String title();

    @Nullable
    abstract public String content();

    @Nullable
    abstract public String secondaryContent();

    @Nullable
    abstract public String excerpt();

    @Nullable
    abstract public String url();

    /**
     * Required: never null, though it may be empty.
     */
    @Override
    abstract public List<ContentChild> mediaList();

    @Nullable
    abstract public String linkedFormId();

    @Nullable
    abstract public String messengerUrl();

    @Nullable
    abstract public String whatsappUrl();

    @Nullable
    abstract public List<Domain> domains();

    @Nullable
    abstract public List<String> tags();

    @Nullable
    abstract public SponsorId sponsorId();

    abstract public boolean isBrochureEnabled();

    abstract public boolean isCallEnabled();

    @Nullable
    abstract public String publishState();

    public boolean isDraft() {
        // Compares without regard to case, so "Draft" or "DRAFT" counts; a null publishState gives
        // false because the constant is the receiver.
        return PUBLISH_STATE_DRAFT.equalsIgnoreCase(publishState());
    }

}
