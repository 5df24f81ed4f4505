/*
 * Rebuilds a LocalNotification from its stored record. The type identifier and time go to the
 * constructor, and the remaining fields are set afterwards. The object ids, stored as one
 * comma-joined string, are split back into a list. Null in gives null out.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.database.mappers;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmLocalNotification;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.notifications.LocalNotification;

import java.util.ArrayList;
import java.util.Arrays;

public class RealmLocalNotificationMapper implements Mapper<RealmLocalNotification, LocalNotification> {

    @Nullable
    @Override
    public LocalNotification map(@Nullable RealmLocalNotification model) {
        LocalNotification localNotification;
        if (model == null) {
            localNotification = null;
        } else {
            localNotification = new LocalNotification(model.getTypeIdentifier(), model.getWhen());
            localNotification.setDescriptionLabelParameter(model.getDescriptionLabelParameter());
            localNotification.setId(model.getId());
            // When the stored ids are null the setter is skipped, leaving whatever the constructor
            // set. Ids must not themselves contain commas, since each comma starts a new element.
            if (model.getObjectIds() != null) {
                // For example, "a,b,c" becomes [a, b, c], and an empty string becomes an empty
                // list. The copy into an ArrayList makes the list growable, which Arrays.asList
                // alone does not.
                localNotification.setObjectIds(new ArrayList<>(Arrays.asList(TextUtils.split(model.getObjectIds(), ","))));
            }
        }

        return localNotification;
    }

}
