/*
 * Flattens a LocalNotification into its stored record by copying each scalar field and joining the
 * list of object ids into one comma-separated string. RealmLocalNotificationMapper reverses this.
 * A null notification maps to null.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.database.mappers;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmLocalNotification;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.notifications.LocalNotification;

public class RealmLocalNotificationMapperInverse implements Mapper<LocalNotification, RealmLocalNotification> {

    @Nullable
    @Override
    public RealmLocalNotification map(@Nullable LocalNotification model) {
        RealmLocalNotification realmNotification;
        if (model == null) {
            realmNotification = null;
        } else {
            realmNotification = new RealmLocalNotification();
            realmNotification.setWhen(model.getWhen());
            if (model.getObjectIds() != null) {
                // For example, ids [a, b] become "a,b". A null list leaves the stored field unset,
                // while an empty list becomes an empty string, which splits back to an empty list.
                realmNotification.setObjectIds(TextUtils.join(",", model.getObjectIds()));
            }
            realmNotification.setTypeIdentifier(model.getTypeIdentifier());
            realmNotification.setId(model.getId());
            realmNotification.setDescriptionLabelParameter(model.getDescriptionLabelParameter());
        }
        return realmNotification;
    }



}
