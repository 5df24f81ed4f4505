/*
 * Maps a list of filterable network content to persistence objects through a wrapped single-item
 * mapper. It drops items that BundleContentFilterUtils rejects for the member values, and items
 * whose mapping throws or returns null. Kept items keep their input order.
 */
package com.jaldevan.balthazar.android.core.mappers;

import com.jaldevan.balthazar.android.core.datasources.bundle.BundleContentFilterUtils;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.AbstractApiFilterableContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class FilteredListMapper<M extends AbstractApiFilterableContent, P> implements  Mapper<List<M>, List<P>> {

    private final Mapper<M, P> mapper;
    private final Map<String, List<String>> memberValues;

    public FilteredListMapper(Mapper<M, P> mapper, Map<String, List<String>> memberValues) {
        this.mapper = mapper;
        this.memberValues = memberValues;
    }

    /**
     * Null or empty input gives an empty list, never null.
     */
    @Override
    public List<P> map(List<M> networkList) {
        List<P> persistenceList = new ArrayList<>();
        if (networkList != null && !networkList.isEmpty()){
            for (M networkFilterableContent : networkList){
                if (networkFilterableContent != null && BundleContentFilterUtils.shouldKeepContent(networkFilterableContent, memberValues)) {
                    P persistence = null;
                    try {
                        persistence = mapper.map(networkFilterableContent);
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
