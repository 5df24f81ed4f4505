/*
 * Wraps one item mapper and applies it element by element into a new ArrayList, so callers always
 * get a list they can change, never null.
 */
package com.jaldevan.balthazar.android.core.mappers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Maps a list and drops null items, items whose mapping throws, and null results. Kept items stay
 * in input order.
 */
public class ListMapper<M, P> implements Mapper<List<M>, List<P>> {

    private final Mapper<M, P> mapper;

    public ListMapper(Mapper<M, P> mapper) {
        this.mapper = mapper;
    }

    @Override
    public List<P> map(List<M> networkList) {
        List<P> persistenceList = new ArrayList<>();
        // A null or empty input skips the loop and maps to an empty list.
        if (networkList != null && !networkList.isEmpty()){
            for (M networkContent : networkList){
                if (networkContent != null) {
                    P persistence = null;
                    try {
                        persistence = mapper.map(networkContent);
                    }
                    catch (Exception e){
                        Timber.w(e, "Error mapping object");
                    }
                    if (persistence != null){
                        persistenceList.add(persistence);
                    }
                }
            }
        }
        return persistenceList;
    }
}
