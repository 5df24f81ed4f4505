/*
 * Immutable value pairing an application description with whether a launch intent was found for it
 * when the list was built. AutoValue supplies the implementation and value-based equality.
 */
package com.jaldevan.balthazar.android.ui.main.catalogApps;

import com.google.auto.value.AutoValue;
import com.jaldevan.balthazar.android.core.model.others.ApplicationDescription;

@AutoValue
abstract class ApplicationCatalogItem {

    static ApplicationCatalogItem create(ApplicationDescription applicationDescription, boolean isApplicationInstalled){
        return new AutoValue_ApplicationCatalogItem(applicationDescription, isApplicationInstalled);
    }

    abstract ApplicationDescription applicationDescription();
    abstract boolean isApplicationInstalled();

}
