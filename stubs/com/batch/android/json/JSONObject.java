// Stand-in for the Batch push SDK's bundled JSONObject, backed by org.json.
package com.batch.android.json;

public class JSONObject {

    public static final Object NULL = org.json.JSONObject.NULL;

    private final org.json.JSONObject json = new org.json.JSONObject();

    public JSONObject put(String name, Object value) throws JSONException {
        try {
            json.put(name, value);
        } catch (org.json.JSONException e) {
            throw new JSONException(e.getMessage());
        }
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
