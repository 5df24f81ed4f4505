/*
 * Common contract for content items, each identified by a string id.
 */
package com.jaldevan.balthazar.android.core.model.content;

public interface Content {

    String id();
}
