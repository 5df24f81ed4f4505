/*
 * Read-only view of one progression entry as id, key and value strings.
 */
package com.jaldevan.balthazar.android.core.datasources.model;

public interface ProgressionValue {

    String getId();

    String getKey();

    String getValue();
}
