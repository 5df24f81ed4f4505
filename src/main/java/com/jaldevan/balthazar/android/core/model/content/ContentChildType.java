/*
 * Maps the type strings used by the API to enum constants and back, and maps Content instances to
 * a type by their runtime class. Both lookups return null rather than throwing when nothing
 * matches.
 */
package com.jaldevan.balthazar.android.core.model.content;

import com.jaldevan.balthazar.android.core.model.content.job.Job;
import com.jaldevan.balthazar.android.core.model.content.media.Media;
import com.jaldevan.balthazar.android.core.model.sponsors.Sponsor;
import com.jaldevan.balthazar.android.core.utils.TextUtils;

public enum ContentChildType {
    MEDIA("media"),
    CATEGORY("category"),
    POST("post"),
    QUIZ("quiz"),
    QUESTION("question"),
    FORM("form"),
    /**
     * The wire string need not match the constant name, as with SPONSOR and "sponsorinfo".
     */
    SPONSOR("sponsorinfo"),
    JOB("job"),
    SPONSOR_FORM("sponsorform"),
    EVENT("event"),
    MESSENGER("messenger"),
    WHATSAPP("whatsapp"),
    SPONSOR_BROCHURE("brochure"),
    SPONSOR_APPOINTMENTS("appointments"),
    CATALOG_APPLICATION("catalogapp"),
    AD("dfp");

    private final String apiValue;

    ContentChildType(String apiValue) {
        this.apiValue = apiValue;
    }

    public String apiValue() {
        return apiValue;
    }

    /**
     * Scans the constants in declaration order and returns the first whose apiValue equals the
     * input exactly, case included. For example, "category" gives CATEGORY, while "Category" or an
     * empty value gives null.
     */
    public static ContentChildType fromApiValue(String apiValue) {
        ContentChildType res = null;
        if (TextUtils.isEmpty(apiValue)) {
            return res;
        }
        for (ContentChildType item : ContentChildType.values()) {
            if (apiValue.equals(item.apiValue)) {
                res = item;
                break;
            }
        }
        return res;
    }

    /**
     * Tests instanceof in a fixed order, so content implementing several of these types gets the
     * first match. Anything else, including null, gives null.
     */
    public static ContentChildType forContentInstance(Content content) {
        ContentChildType res = null;
        if (content instanceof Media) {
            res = MEDIA;
        } else if (content instanceof Category) {
            res = CATEGORY;
        } else if (content instanceof Post) {
            res = POST;
        } else if (content instanceof Quiz) {
            res = QUIZ;
        } else if (content instanceof Question) {
            res = QUESTION;
        } else if (content instanceof Sponsor) {
            res = SPONSOR;
        } else if (content instanceof Job) {
            res = SPONSOR;
        }
        return res;
    }
}
