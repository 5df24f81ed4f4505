// Stand-in for the Batch push SDK's BatchPushPayload: reads the Batch payload, a JSON string in
// the push intent's "com.batch" extra, whose "l" key holds the deep link.
package com.batch.android;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public final class BatchPushPayload {

    static final String EXTRA_PAYLOAD = "com.batch";

    private final String deeplink;

    private BatchPushPayload(String deeplink) {
        this.deeplink = deeplink;
    }

    public static BatchPushPayload payloadFromReceiverIntent(Intent intent) throws ParsingException {
        String payload = intent != null ? intent.getStringExtra(EXTRA_PAYLOAD) : null;
        if (payload == null) {
            throw new ParsingException("No Batch payload in the intent");
        }
        try {
            JSONObject json = new JSONObject(payload);
            return new BatchPushPayload(json.has("l") && !json.isNull("l") ? json.getString("l") : null);
        } catch (JSONException e) {
            throw new ParsingException("Invalid Batch payload: " + e.getMessage());
        }
    }

    public boolean hasDeeplink() {
        return deeplink != null;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public static class ParsingException extends Exception {

        public ParsingException(String message) {
            super(message);
        }
    }
}
