/*
 * Lists the content types a sponsor form can be opened from, each constant wrapping the
 * ContentChildType of the same name. apiValue delegates to that type, so the wire string is
 * defined there, and this enum offers no reverse lookup.
 */
package com.jaldevan.balthazar.android.core.model.form.sponsors;

import com.jaldevan.balthazar.android.core.model.content.ContentChildType;

/**
 * Values of SponsorForm.sourceType available
 */
public enum SponsorFormSourceType {
    AD(ContentChildType.AD),
    SPONSOR(ContentChildType.SPONSOR),
    EVENT(ContentChildType.EVENT),
    SPONSOR_BROCHURE(ContentChildType.SPONSOR_BROCHURE),
    MESSENGER(ContentChildType.MESSENGER),
    WHATSAPP(ContentChildType.WHATSAPP),
    SPONSOR_APPOINTMENTS(ContentChildType.SPONSOR_APPOINTMENTS);

    private final ContentChildType contentChildType;

    SponsorFormSourceType(ContentChildType contentChildType) {
        this.contentChildType = contentChildType;
    }

    public String apiValue() {
        return contentChildType.apiValue();
    }

    public ContentChildType contentChildType() {
        return contentChildType;
    }
}
