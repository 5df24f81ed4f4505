/*
 * Lets a subscriber start and stop receiving a datasource's bus events.
 */
package com.jaldevan.balthazar.android.core.datasources;

public interface IBusDatasource {

    void register(Object subscriber);

    void unregister(Object subscriber);
}
