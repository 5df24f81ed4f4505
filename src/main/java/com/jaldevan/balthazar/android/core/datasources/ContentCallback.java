/*
 * Hands content of type T back to the caller in a single call.
 */
package com.jaldevan.balthazar.android.core.datasources;

public interface ContentCallback<T> {

    void onContentRetrieved(T content);
}
