/*
 * Mutable description of a notification scheduled on the device, holding a type identifier, a
 * trigger time in epoch milliseconds, related object ids and a label parameter. getId builds the
 * identifier from the type and the formatted trigger time, choosing the hour-level or the plain
 * date formatter according to the unique-per-hour flag.
 */
package com.jaldevan.balthazar.android.core.model.notifications;

import com.jaldevan.balthazar.android.core.utils.DateFormatter;

import java.util.Date;
import java.util.List;

public class LocalNotification {

    private String typeIdentifier;
    private String id;
    /**
     * Epoch milliseconds, as passed to new Date(long) in getId.
     */
    private long when;
    private List<String> objectIds;
    private String descriptionLabelParameter;
    private boolean isUniquePerHour;

    public LocalNotification(String typeIdentifier, long when) {
        this.typeIdentifier = typeIdentifier;
        this.when = when;
    }

    public String getTypeIdentifier() {
        return typeIdentifier;
    }

    public void setTypeIdentifier(String typeIdentifier) {
        this.typeIdentifier = typeIdentifier;
    }

    public long getWhen() {
        return when;
    }

    public void setWhen(long when) {
        this.when = when;
    }

    public List<String> getObjectIds() {
        return objectIds;
    }

    public void setObjectIds(List<String> objectIds) {
        this.objectIds = objectIds;
    }

    public String getDescriptionLabelParameter() {
        return descriptionLabelParameter;
    }

    public void setDescriptionLabelParameter(String descriptionLabelParameter) {
        this.descriptionLabelParameter = descriptionLabelParameter;
    }


    public void setUniquePerHour(boolean uniquePerHour) {
        isUniquePerHour = uniquePerHour;
    }

    /**
     * The id is recomputed on each call as typeIdentifier + "_" + the formatted time. For example,
     * type "reminder" gives "reminder_" followed by the formatter's output, so two notifications
     * of one type whose times format the same share an id.
     */
    public String getId() {
        String id;

        if(isUniquePerHour){
            id = typeIdentifier + "_" + DateFormatter.formatDateWithHour(new Date(when));
        }
        else{
            id = typeIdentifier + "_" + DateFormatter.formatDate(new Date(when));
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
