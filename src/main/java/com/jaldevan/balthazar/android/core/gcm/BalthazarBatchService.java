/*
 * Sends a user's identity and profile fields to the Batch SDK user data editor. setUserProperties
 * first wipes the identifier, attributes and tags through resetUserProperties. For a non-null user
 * it then sets the member id as identifier and walks each profile field whose name is not
 * excluded, sending either one string attribute or a group of tags, plus "id:subfieldId" tags
 * under a second key. Those edits are committed by one save at the end, so a null user leaves
 * Batch with only the cleared state.
 */
package com.jaldevan.balthazar.android.core.gcm;

import com.batch.android.Batch;
import com.batch.android.BatchUserDataEditor;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.core.model.user.UserProfile;
import com.jaldevan.balthazar.android.core.model.user.UserProfileField;
import com.jaldevan.balthazar.android.core.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BalthazarBatchService {

    /**
     * Appended to a field name to form the tag collection key for subfield pairs, e.g. field
     * "skills" gives collection "skillsOptions".
     */
    private static final String SUBFIELDS_CUSTOM_KEY_SUFFIX = "Options";

    /**
     * Builds the names of profile fields that setUserProperties never sends. A new list is built
     * on each call, and matching through List.contains is exact and case-sensitive.
     */
    private static List<String> createMemberFieldBlacklistForBatch() {
        List<String> blacklistFields = new ArrayList<>();
        blacklistFields.add("address");
        blacklistFields.add("address_2");
        blacklistFields.add("phone");
        blacklistFields.add("emailOriginal");
        blacklistFields.add("emailResponse");
        return blacklistFields;
    }

    /**
     * The reset runs and saves in its own editor first, so even a null user ends with no
     * identifier, attributes or tags; the edits below go into a second editor saved at the end.
     */
    public static void setUserProperties(User user){
        //Reset current data
        resetUserProperties();

        if(user != null) {
            BatchUserDataEditor userDataEditor = Batch.User.editor();

            String identifier = user.memberId();
            // A null member id leaves the identifier cleared by the reset.
            if (identifier != null) {
                userDataEditor.setIdentifier(identifier);
            }

            UserProfile userProfile = user.userProfile();
            if(userProfile != null){
                List<UserProfileField> userProfileFieldList = userProfile.profileItemList();
                if(userProfileFieldList != null) {
                    // Fields are handled one at a time in list order; each gives at most one
                    // attribute or one tag group, plus optional subfield tags.
                    for (int i = 0; i < userProfileFieldList.size(); i++) {
                        UserProfileField userProfileField = userProfileFieldList.get(i);

                        //Custom key that will be used for Batch.userDataEditor
                        String name = userProfileField.name();

                        //Blacklisted profile fields are never sent to Batch
                        if (!createMemberFieldBlacklistForBatch().contains(name)) {

                            // valueToSend holds a single-value attribute; the two lists are only
                            // created when valueId is a List, so they stay null for single values.
                            String valueToSend = null;
                            Object value = userProfileField.value();
                            Object valueId = userProfileField.valueId();

                            List<String> valueListToSend = null;
                            List<String> subfieldsValueListToSend = null;

                            // A non-empty String valueId takes priority over the display value; an
                            // empty one falls through to the value check below.
                            if(valueId instanceof String && !TextUtils.isEmpty((String) valueId)){
                                valueToSend = (String)valueId;
                            } else if(valueId instanceof List){
                                valueListToSend = new ArrayList<>();
                                subfieldsValueListToSend = new ArrayList<>();

                                List valueIdList = (List)valueId;
                                for(int j=0; j<valueIdList.size();j++){
                                    Object currentValueIdObject = valueIdList.get(j);

                                    if(currentValueIdObject instanceof Map){

                                        // A non-String id is not added as a tag, and since the
                                        // subfield check below also needs a String id, no pairs
                                        // are built for that entry.
                                        Object currentValueId = ((Map)currentValueIdObject).get("id");
                                        if(currentValueId instanceof String){
                                            valueListToSend.add((String)currentValueId);
                                        }

                                        currentValueIdObject = (Map)currentValueIdObject;
                                        Object subfieldIdsObject = ((Map)currentValueIdObject).get("subfieldIds");
                                        if (subfieldIdsObject instanceof List) {
                                            List subfieldIdsList = (List) subfieldIdsObject;
                                            for (int k = 0; k < subfieldIdsList.size(); k++) {
                                                Object subfieldValue = subfieldIdsList.get(k);
                                                if(currentValueId instanceof String && subfieldValue instanceof String) {
                                                    // For {"id":"a1","subfieldIds":["s1","s2"]} this
                                                    // adds "a1:s1" and "a1:s2", while "a1" alone went to
                                                    // valueListToSend.
                                                    subfieldsValueListToSend.add(currentValueId + ":" + subfieldValue);
                                                }
                                            }
                                        }
                                    }
                                }

                            }

                            // Falls back to the raw value whenever valueId gave no string,
                            // including when valueId was a list, so a String value then beats the
                            // tag list.
                            if (valueToSend == null && value instanceof String) {
                                valueToSend = (String) value;
                            }

                            // Attribute and tags are exclusive: a non-empty string is set as an
                            // attribute under the field name and the id list is ignored; otherwise
                            // each collected id becomes a tag in the collection named after the
                            // field.
                            if (!TextUtils.isEmpty(valueToSend)) {
                                userDataEditor.setAttribute(name, valueToSend);
                            }
                            else if(valueListToSend != null && valueListToSend.size() > 0){
                                for(int valueIndex = 0; valueIndex < valueListToSend.size(); valueIndex++){
                                    String tag = valueListToSend.get(valueIndex);
                                    userDataEditor.addTag(name, tag);
                                }
                            }

                            /**
                             * Subfield ids are sent as "id:subfieldId" tags under the "<name>Options" collection
                             */
                            if(subfieldsValueListToSend != null && subfieldsValueListToSend.size() > 0){
                                // Runs whether the attribute or the tag branch was taken above, so
                                // subfield pairs are sent even when the field itself went out as a
                                // string attribute.
                                for(int subfieldsValueIndex = 0; subfieldsValueIndex < subfieldsValueListToSend.size(); subfieldsValueIndex++){
                                    String tag = subfieldsValueListToSend.get(subfieldsValueIndex);
                                    userDataEditor.addTag(name + SUBFIELDS_CUSTOM_KEY_SUFFIX, tag);
                                }
                            }
                        }
                    }
                }
            }
            // One commit for the identifier, attributes and tags set on this editor; without it
            // none of them take effect.
            userDataEditor.save();
        }
    }

    /**
     * Clears the identifier, all attributes and all tags in one editor and saves at once.
     */
    public static void resetUserProperties(){
        Batch.User.editor().setIdentifier(null).clearAttributes().clearTags().save();
    }
}
