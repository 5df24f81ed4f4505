/*
 * Declares how static content and media synchronization are started, and how callers ask whether a
 * synchronization, or the very first one, is due; StaticContentSynchronizationDatasource
 * implements it.
 */
package com.jaldevan.balthazar.android.core.datasources;

public interface IStaticContentSynchronizationDatasource extends IBusDatasource {
    void startStaticContentSynchronization(boolean forceResume, boolean onlyForceSyncMedias);
    void startAllMediasContentSynchronization();
    boolean isStaticContentSynchronizationRequired();
    boolean isFirstStaticContentSynchronizationRequired();
    void invalidateFirstSynchronization();
}
