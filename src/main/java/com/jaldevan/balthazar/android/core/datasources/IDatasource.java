/*
 * Empty interface: implementing it adds a common type and no methods.
 */
package com.jaldevan.balthazar.android.core.datasources;

public interface IDatasource {
}
