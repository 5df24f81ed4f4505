/*
 * Gives datasources shared EventBus plumbing: subscribers register and unregister on the bus a
 * subclass supplies, and postEvent publishes to them.
 */
package com.jaldevan.balthazar.android.core.datasources;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseDatasource implements IBusDatasource {

    protected abstract EventBus getEventBus();

    @Override
    public void register(Object subscriber) {
        // EventBus throws when one subscriber registers twice, so a repeated register call is
        // skipped here.
        if (!getEventBus().isRegistered(subscriber)) {
            getEventBus().register(subscriber);
        }
    }

    @Override
    public void unregister(Object subscriber) {
        getEventBus().unregister(subscriber);
    }

    protected void postEvent(Object event) {
        getEventBus().post(event);
    }
}
