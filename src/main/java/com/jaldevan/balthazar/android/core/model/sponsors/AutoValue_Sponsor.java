/*
 * Makes Sponsor parcelable by writing its sixteen values one after another with Parcel.writeValue
 * and reading them back in the same order when CREATOR builds a new instance. The public
 * constructor only forwards to the superclass, which keeps the null checks. An instance rebuilt
 * from a parcel is therefore checked the same way as one made by Sponsor.create.
 */
package com.jaldevan.balthazar.android.core.model.sponsors;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;

import java.util.List;

final class AutoValue_Sponsor extends $AutoValue_Sponsor {

    /**
     * Passed to every readValue so that nested parcelable values are looked up with the loader
     * that loaded this class.
     */
    private static final ClassLoader classLoader = AutoValue_Sponsor.class.getClassLoader();

    public static final Parcelable.Creator<AutoValue_Sponsor> CREATOR
            = new Parcelable.Creator<AutoValue_Sponsor>() {
        @Override
        public AutoValue_Sponsor createFromParcel(Parcel in) {
            return new AutoValue_Sponsor(in);
        }

        @Override
        public AutoValue_Sponsor[] newArray(int size) {
            return new AutoValue_Sponsor[size];
        }
    };

    public AutoValue_Sponsor(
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
            boolean isBrochureEnabled,
            boolean isCallEnabled,
            String publishState) {
        super(id, title, content, secondaryContent, excerpt, url, mediaList, linkedFormId, messengerUrl, whatsappUrl, domains, tags, sponsorId, isBrochureEnabled, isCallEnabled, publishState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag before each value, so nulls and lists survive the trip;
        // only the position of each call ties it to its constructor argument.
        dest.writeValue(id());
        dest.writeValue(title());
        dest.writeValue(content());
        dest.writeValue(secondaryContent());
        dest.writeValue(excerpt());
        dest.writeValue(url());
        dest.writeValue(mediaList());
        dest.writeValue(linkedFormId());
        dest.writeValue(messengerUrl());
        dest.writeValue(whatsappUrl());
        dest.writeValue(domains());
        dest.writeValue(tags());
        dest.writeValue(sponsorId());
        // The booleans are boxed to Boolean here and unboxed by the (boolean) casts when read.
        dest.writeValue(isBrochureEnabled());
        dest.writeValue(isCallEnabled());
        dest.writeValue(publishState());
    }

    /**
     * Reads in exactly the write order. A null id or mediaList from the parcel still fails in the
     * superclass constructor with NullPointerException.
     */
    private AutoValue_Sponsor(Parcel in) {
        this(
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (List<ContentChild>) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (String) in.readValue(classLoader),
                (List<Domain>) in.readValue(classLoader),
                (List<String>) in.readValue(classLoader),
                (SponsorId) in.readValue(classLoader),
                (boolean) in.readValue(classLoader),
                (boolean) in.readValue(classLoader),
                (String) in.readValue(classLoader)
        );
    }

}
