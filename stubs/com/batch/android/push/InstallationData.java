// Stand-in for the Batch push SDK's installation data base: a typed JSON record.
package com.batch.android.push;

import android.content.Context;

import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;

public abstract class InstallationData {

    private final Context context;
    private final InstallationDataType type;

    protected InstallationData(Context context, InstallationDataType type) {
        this.context = context;
        this.type = type;
    }

    protected Context getContext() {
        return context;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("type", type.name());
    }
}
