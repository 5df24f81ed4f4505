/*
 * Decides whether a filterable content item may be shown to the member by matching its per-field
 * restriction lists against the member's own field values. Member values come either from the
 * logged user's stored profile or from raw profiling form answers. Both paths turn each profile
 * field name into an index key with getMemberIndexName and build a map from index key to value
 * ids. shouldKeepContent then reads the item's filtersIndexes JSON object, whose keys are those
 * same index keys, and needs at least one shared id for every key. For the wished-domain field,
 * the sub-field ids of the chosen options are also stored under a separate options key.
 */
package com.jaldevan.balthazar.android.core.datasources.bundle;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.AbstractApiFilterableContent;
import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiPostFormSelectWithSubFields;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.core.model.user.UserProfileField;
import com.jaldevan.balthazar.android.core.session.UserSessionManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public final class BundleContentFilterUtils {


    /**
     * Index keys under which member values are stored; they must equal the keys used in a content
     * item's filtersIndexes JSON, or no restriction will ever match.
     */
    private static final String MEMBER_LEVEL_OF_EDUCATIONS_INDEX = "memberLevelOfEducationsIndex";
    private static final String MEMBER_CURRENT_DEGREES_INDEX = "memberCurrentDegreesIndex";
    private static final String MEMBER_CURRENT_DEGREE_FIELDS_INDEX = "memberCurrentDegreeFieldsIndex";
    private static final String MEMBER_CURRENT_EXAMS_INDEX = "memberCurrentExamsIndex";
    private static final String MEMBER_OBTAINED_DEGREES_INDEX = "memberObtainedDegreesIndex";
    private static final String MEMBER_BRANCHES_INDEX = "memberBranchesIndex";
    private static final String MEMBER_MAJORS_INDEX = "memberMajorsIndex";
    private static final String MEMBER_MINORS_INDEX = "memberMinorsIndex";
    private static final String MEMBER_COUNTRIES_INDEX = "memberCountriesIndex";
    private static final String MEMBER_STATES_INDEX = "memberStatesIndex";
    private static final String MEMBER_CURRENT_SCHOOLS_INDEX = "memberCurrentSchoolsIndex";
    private static final String MEMBER_SPECIALTIES_INDEX = "memberSpecialtiesIndex";
    private static final String MEMBER_OPTIONAL_SUBJECTS_INDEX = "memberOptionalSubjectsIndex";
    private static final String MEMBER_WISHED_DOMAINS_INDEX = "memberWishedDomainsIndex";
    private static final String MEMBER_WISHED_DOMAIN_OPTIONS_INDEX = "memberWishedDomainOptionsIndex";

    private BundleContentFilterUtils() {
        super();
    }

    /**
     * Content that is not filtered is always kept. For filtered content the rule is AND across
     * keys and OR within a key: every key in filtersIndexes needs a non-empty member list sharing
     * at least one id with that key's allowed array. Example: filters
     * {"memberCountriesIndex":["FR","BE"],"memberMajorsIndex":["m1"]} with member country [BE] and
     * major [m2]: the first key matches, the second does not, so the content is dropped.
     */
    public static boolean shouldKeepContent(AbstractApiFilterableContent apiModel,
                                            Map<String, List<String>> memberValues) {
        boolean keep = true;
        if (apiModel.filteredByMemberFields) {
            if (memberValues == null) {
                // If the content is filtered but the user has no member field values defined in his profile
                // so we can't filter out the content, just skip it.
                return false;
            }

            try {
                // Malformed or null filtersIndexes, or a key whose value is not an array, throws
                // inside this try and drops the content through the catch below.
                JSONObject filteredIndexesObj = new JSONObject(apiModel.filtersIndexes);
                Iterator<String> keys = filteredIndexesObj.keys();
                while (keys.hasNext()) {

                    String key = keys.next();
                    List<String> memberValuesList = memberValues.get(key);
                    // A restricted key for which the member has no value can't be satisfied, so
                    // the content is excluded at once.
                    if (memberValuesList == null || memberValuesList.isEmpty()) {
                        keep = false;
                        break;
                    }

                    // The restriction should be done on a member field.
                    // If the member has at least one filter value matching on of the restricted values,
                    // then the post will be kept !
                    List<String> allowedValues = toList(filteredIndexesObj.getJSONArray(key));
                    // retainAll changes only the new list built by toList, leaving the member's
                    // list as it is; ids are compared with String equals, so matching is
                    // case-sensitive.
                    allowedValues.retainAll(memberValuesList);
                    if (!allowedValues.isEmpty()) {
                        keep = true;
                    } else {
                        keep = false;
                    }


                    // Leaving at the first failing key is required: without the break, a later
                    // matching key would set keep back to true.
                    if (!keep) {
                        break;
                    }
                }
            } catch (Exception e) {
                Timber.e("Could not check filtersIndexes for object of type " + (apiModel != null ? apiModel.getClass().getSimpleName() : "?"));
                keep = false;
            }
        }
        return keep;
    }

    /**
     * Returns an empty map, not null, when there is no logged user, profile or profile list. A
     * String valueId becomes a one-element list; a non-empty List valueId is read as maps holding
     * "id" and "subfieldIds". Non-map elements and non-String ids are skipped, and a later field
     * mapping to the same index key overwrites the earlier entry.
     */
    public static Map<String, List<String>> getUserMemberValues(UserSessionManager userSessionManager) {
        Map<String, List<String>> result = new HashMap<>();
        User user = userSessionManager.getLoggedUser();
        if (user != null && user.userProfile() != null
                && user.userProfile().profileItemList() != null) {

            for (UserProfileField field : user.userProfile().profileItemList()) {
                try {
                    // Get matching filter name
                    String memberFiledIndexName = getMemberIndexName(field.name());

                    //If there's a value id, we add it to the list
                    if (memberFiledIndexName != null && field.valueId() != null &&
                            field.valueId() instanceof String) {
                        // singletonList cannot be modified; this works because shouldKeepContent
                        // only reads member lists.
                        result.put(memberFiledIndexName, Collections.singletonList((String) field.valueId()));
                    } else if (memberFiledIndexName != null && field.valueId() != null &&
                            field.valueId() instanceof List &&
                            !((List) field.valueId()).isEmpty()) {
                        List<String> valuesIds = new ArrayList<>();
                        List<String> subOptionIds = new ArrayList<>();
                        for (Object valueId : (List) field.valueId()) {
                            if (valueId instanceof Map) {
                                Object id = ((Map) valueId).get("id");
                                if (id instanceof String) {
                                    valuesIds.add((String) id);
                                }
                                Object subfieldIds = ((Map) valueId).get("subfieldIds");
                                if (subfieldIds instanceof List) {
                                    subOptionIds.addAll((Collection<? extends String>) subfieldIds);
                                }
                            }
                        }
                        result.put(memberFiledIndexName, valuesIds);

                        //Case of wished domain. Register sub=fields/options ids
                        if (MEMBER_WISHED_DOMAINS_INDEX.equalsIgnoreCase(memberFiledIndexName)){
                            result.put(MEMBER_WISHED_DOMAIN_OPTIONS_INDEX, subOptionIds);
                        }
                    }
                } catch (Exception e) {
                    Timber.e("Could not parse user's profiling field");
                }
            }
        }
        Timber.i("userMemberValues from local profile = " + result.toString());
        return result;
    }

    /**
     * Builds the same map from profiling form answers keyed by field name: a String answer becomes
     * one id, and a List answer is handed to extraMultipleIdsForEntry. Other value types, unmapped
     * names and a null formValues add nothing.
     */
    public static Map<String, List<String>> getUserMemberValues(Map<String, Object> formValues) {
        Map<String, List<String>> result = new HashMap<>();
        if (formValues != null) {
            for (Map.Entry<String, Object> entry : formValues.entrySet()) {
                try {
                    // Get matching filter name
                    String filterName = getMemberIndexName(entry.getKey());
                    if (filterName != null) {
                        if (entry.getValue() instanceof String) {
                            //If value is a String
                            result.put(filterName, Collections.singletonList((String) entry.getValue()));
                        } else if (entry.getValue() instanceof List) {
                            extraMultipleIdsForEntry(result, entry, filterName);
                        }
                    }
                } catch (Exception e) {
                    Timber.e("Could not parse user's profiling field");
                }
            }
        }
        Timber.i("userMemberValues from profiling = " + result.toString());
        return result;
    }

    /**
     * Counterpart of the map-based parsing in the profile variant: only
     * ApiPostFormSelectWithSubFields elements count, their id going to the value list and their
     * non-null subfieldIds to the options list.
     */
    private static void extraMultipleIdsForEntry(Map<String, List<String>> result, Map.Entry<String, Object> entry, String filterName) {
        List<Object> values = (List<Object>) entry.getValue();
        List<String> valuesIds = new ArrayList<>();
        List<String> subOptionIds = new ArrayList<>();
        for (Object value : values) {
            if (value instanceof ApiPostFormSelectWithSubFields) {
                valuesIds.add(((ApiPostFormSelectWithSubFields) value).id);
                List<String> ids = ((ApiPostFormSelectWithSubFields) value).subfieldIds;
                if (ids != null) {
                    subOptionIds.addAll(ids);
                }
            }
        }
        result.put(filterName, valuesIds);

        //Case of wished domain. Register sub=fields/options ids
        if (MEMBER_WISHED_DOMAINS_INDEX.equalsIgnoreCase(filterName)){
            result.put(MEMBER_WISHED_DOMAIN_OPTIONS_INDEX, subOptionIds);
        }
    }

    /**
     * Unknown names return null, which both callers use to skip the field. Matching is exact and
     * case-sensitive, so "Country" maps to nothing, and the optional-subject name must be all
     * lower case. A null name makes the switch throw, which the callers' catch blocks absorb.
     */
    private static String getMemberIndexName(String memberFieldName) {
        String memberIndexName = null;
        switch (memberFieldName) {
            case "levelOfEducation":
                memberIndexName = MEMBER_LEVEL_OF_EDUCATIONS_INDEX;
                break;
            case "currentDegree":
                memberIndexName = MEMBER_CURRENT_DEGREES_INDEX;
                break;
            case "currentDegreeField":
                memberIndexName = MEMBER_CURRENT_DEGREE_FIELDS_INDEX;
                break;
            case "currentExam":
                memberIndexName = MEMBER_CURRENT_EXAMS_INDEX;
                break;
            case "obtainedDegree":
                memberIndexName = MEMBER_OBTAINED_DEGREES_INDEX;
                break;
            case "branch":
                memberIndexName = MEMBER_BRANCHES_INDEX;
                break;
            case "major":
                memberIndexName = MEMBER_MAJORS_INDEX;
                break;
            case "minor":
                memberIndexName = MEMBER_MINORS_INDEX;
                break;
            case "country":
                memberIndexName = MEMBER_COUNTRIES_INDEX;
                break;
            case "state":
                memberIndexName = MEMBER_STATES_INDEX;
                break;
            case "currentSchool":
                memberIndexName = MEMBER_CURRENT_SCHOOLS_INDEX;
                break;
            case "specialty":
                memberIndexName = MEMBER_SPECIALTIES_INDEX;
                break;
            case "optionalsubject":
                memberIndexName = MEMBER_OPTIONAL_SUBJECTS_INDEX;
                break;
            case "wishedDomain":
                memberIndexName = MEMBER_WISHED_DOMAINS_INDEX;
                break;
        }
        return memberIndexName;
    }

    /**
     * An element that getString cannot convert is logged and left out, so the list can be shorter
     * than the array.
     */
    private static List<String> toList(JSONArray jsonArray) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                list.add(jsonArray.getString(i));
            } catch (JSONException e) {
                Timber.e("Could not parse filterIndexes");
            }
        }
        return list;
    }
}
