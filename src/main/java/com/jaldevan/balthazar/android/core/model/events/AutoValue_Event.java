/*
 * Concrete parcelable Event. writeToParcel writes the nine fields as generic values in a fixed
 * order, and the private Parcel constructor reads them back in that same order through the public
 * constructor. As a result, the base-class null checks also apply to unparcelled data. Both
 * sequences must stay aligned; changing the order or adding a field on one side only shifts every
 * later value, which can give a ClassCastException or wrong data.
 */
package com.jaldevan.balthazar.android.core.model.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;

import java.util.Date;
import java.util.List;

@SuppressWarnings({ "unchecked", "rawtypes" })
final class AutoValue_Event extends $AutoValue_Event {
    public static final Parcelable.Creator<AutoValue_Event> CREATOR
            = new Parcelable.Creator<AutoValue_Event>() {
        @Override
        public AutoValue_Event createFromParcel(Parcel in) {
            return new AutoValue_Event(in);
        }
        @Override
        public AutoValue_Event[] newArray(int size) {
            return new AutoValue_Event[size];
        }
    };
    // Class loader passed to readValue so that parcelled Address, Date and ContentChild values can
    // be resolved when read back.
    private static final ClassLoader CL = AutoValue_Event.class.getClassLoader();

    public AutoValue_Event(String id, String title, String content, java.util.Date dateStart, java.util.Date dateEnd, Address address, String linkedFormId, String url, java.util.List<ContentChild> mediaList) {
        super(id, title, content, dateStart, dateEnd, address, linkedFormId, url, mediaList);
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so nullable fields such as content and dateEnd
        // are written as null and read back as null.
        dest.writeValue(id());
        dest.writeValue(title());
        dest.writeValue(content());
        dest.writeValue(dateStart());
        dest.writeValue(dateEnd());
        dest.writeValue(address());
        dest.writeValue(linkedFormId());
        dest.writeValue(url());
        dest.writeValue(mediaList());
    }
    private AutoValue_Event(Parcel in) {
        this(
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (java.util.Date) in.readValue(CL),
                (java.util.Date) in.readValue(CL),
                (Address) in.readValue(CL),
                (String) in.readValue(CL),
                (String) in.readValue(CL),
                (java.util.List<ContentChild>) in.readValue(CL)
        );
    }
}
