package com.jaldevan.balthazar.android.core.datasources.network;

/**
 * Network callback of a content call that sends the stored X-Json-MD5: it is also told when the
 * server answers that the content has not changed (HTTP 304).
 */
public interface DataNetworkCallback<T> extends NetworkCallback<T> {

    void onContentNotModified();
}
