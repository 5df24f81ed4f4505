package com.jaldevan.balthazar.android.core.mappers;

/**
 * Converts a model of one layer into the matching model of another layer.
 */
public interface Mapper<M, P> {

    P map(M model);
}
