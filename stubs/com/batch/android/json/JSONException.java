// Stand-in for the Batch push SDK's bundled JSON exception.
package com.batch.android.json;

public class JSONException extends Exception {

    public JSONException(String message) {
        super(message);
    }
}
