/*
 * Carries no data; receiving an instance is itself the signal that stats changed.
 */
package com.jaldevan.balthazar.android.core.datasources.events;

public class StatsUpdatedEvent {
}
