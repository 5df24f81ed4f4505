/*
 * Turns the logged-in user's profile fields into plain text for a content report.
 * extractUserInfoForReportingContent gets the user from the login datasource.
 * extractFieldsToDisplay then maps each usable field name to a title and display value. Only the
 * names in FIELDS_TO_DISPLAY_FOR_REPORTING_CONTENT are printed, in that list's order. List values
 * are flattened by getStringValueForList, which passes each entry name through
 * checkWishedDomainDisplayName so wished-domain names lose their master suffix.
 */
package com.jaldevan.balthazar.android.core.utils;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.jaldevan.balthazar.android.core.datasources.ILoginDatasource;
import com.jaldevan.balthazar.android.core.model.sponsors.Domain;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.core.model.user.UserProfileField;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UserProfileUtils {

    /**
     * Field names printed in a report, in this order; a name that is absent from the profile or
     * has an empty value is skipped.
     */
    private static final List<String> FIELDS_TO_DISPLAY_FOR_REPORTING_CONTENT = Arrays.asList(
            "currentDegree",
            "branch",
            "levelOfEducation",
            "major",
            "minor"
    );
    /**
     * Field key that checkWishedDomainDisplayName compares case-insensitively to decide whether to
     * strip the master suffix.
     */
    private static final String FIELD_WISHED_DOMAIN = "wishedDomain";

    private UserProfileUtils() {
        //Utils
    }

    /**
     * Builds one string from the entries of valueAsList that are Maps with a String "name"; other
     * entries are skipped silently. The separator goes only between kept entries, and String items
     * of "subfieldNames" follow the name in parentheses. For example [{name: Math, subfieldNames:
     * [Algebra]}, {name: Physics}] with "\n" gives "Math (Algebra) \nPhysics". An empty list
     * yields an empty string.
     */
    @NonNull
    public static String getStringValueForList(String fieldKey, List valueAsList, String valueSeparator) {

        StringBuilder valueToDisplayBuilder = new StringBuilder();
        for (int i = 0; i < valueAsList.size(); i++) {
            Object currentValue = valueAsList.get(i);
            if (currentValue instanceof Map) {
                Object currentNameField = ((Map) currentValue).get("name");
                if (currentNameField instanceof String) {
                    if (valueToDisplayBuilder.length() > 0) {
                        valueToDisplayBuilder.append(valueSeparator);
                    }

                    //Managing wished domains display names.
                    valueToDisplayBuilder.append(checkWishedDomainDisplayName(fieldKey, (String) currentNameField));

                    //Adding subfields names
                    Object currentSubfieldsNameObject = ((Map) currentValue).get("subfieldNames");
                    if (currentSubfieldsNameObject instanceof List) {
                        List currentSubfieldsNameList = (List) currentSubfieldsNameObject;
                        // A set drops duplicate subfield names, so their order in the output
                        // follows the HashSet and not the source list.
                        Set<String> subfieldsNames = new HashSet<>();
                        for (int j = 0; j < currentSubfieldsNameList.size(); j++) {
                            Object currentSubfield = currentSubfieldsNameList.get(j);
                            if (currentSubfield instanceof String) {
                                subfieldsNames.add((String) currentSubfield);
                            }
                        }
                        if (!subfieldsNames.isEmpty()) {
                            // The fully qualified android.text.TextUtils is needed because this
                            // package has its own TextUtils class, which the plain name would
                            // resolve to.
                            valueToDisplayBuilder.append(" (").append(android.text.TextUtils.join(", ", subfieldsNames)).append(") ");
                        }
                    }
                }
            }
        }

        return valueToDisplayBuilder.toString();
    }

    /**
     * Removes the master suffix from wished domains names.
     */
    public static String checkWishedDomainDisplayName(String fieldKey, String domainDisplayName) {
        return FIELD_WISHED_DOMAIN.equalsIgnoreCase(fieldKey) ? Domain.removeMasterSuffix(domainDisplayName) : domainDisplayName;
    }

    /**
     * Returns an empty string when no user is logged in, or when the profile or its item list is
     * null; otherwise writes one line "=> title : value" per reported field.
     */
    public static String extractUserInfoForReportingContent(ILoginDatasource loginDatasource) {
        StringBuilder sb = new StringBuilder();
        User user = loginDatasource.getLoggedUser();
        if (user != null && user.userProfile() != null && user.userProfile().profileItemList() != null) {
            Map<String, Pair<String, String>> userFields = extractFieldsToDisplay(user.userProfile().profileItemList());
            for (String fieldName : FIELDS_TO_DISPLAY_FOR_REPORTING_CONTENT) {
                Pair<String, String> field = userFields.get(fieldName);
                if (field != null) {
                    sb.append("=> ").append(field.first).append(" : ").append(field.second).append("\n");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Keys the result by field name, so when two fields share a name the later one replaces the
     * earlier. A value that is neither a String nor a List leaves fieldValueToDisplay null, and
     * the field is not added.
     */
    private static Map<String, Pair<String, String>> extractFieldsToDisplay(List<UserProfileField> profileFieldList) {
        Map<String, Pair<String, String>> fieldsToDisplay = new HashMap<>();
        int profileFieldListSize = profileFieldList.size();
        for (int i = 0; i < profileFieldListSize; i++) {
            UserProfileField userProfileField = profileFieldList.get(i);
            //Check for not null value
            if (userProfileField != null) {
                Object value = userProfileField.value();
                String fieldValueToDisplay = null;
                if (value instanceof String) {
                    //For String objects we check if not null or empty
                    if (!TextUtils.isEmpty((String) value)) {
                        fieldValueToDisplay = (String) value;
                    }
                } else if (value instanceof List) {
                    //We assume we are in presence of a
                    //<List<LinkedTreeMap>> structure
                    fieldValueToDisplay = getStringValueForList(userProfileField.name(), (List) value, "\n");
                }

                if (!TextUtils.isEmpty(fieldValueToDisplay)) {
                    //=> We can add this field to display
                    fieldsToDisplay.put(userProfileField.name(), new Pair<>(userProfileField.title(), fieldValueToDisplay));
                }
            }
        }
        return fieldsToDisplay;
    }
}
