/*
 * Lets a caller ask whether dynamic content needs synchronizing, then start it.
 */
package com.jaldevan.balthazar.android.core.datasources;

public interface IDynamicContentSynchronizationDatasource {

    void startDynamicContentSynchronization();

    boolean isDynamicContentSynchronizationRequired();
}
