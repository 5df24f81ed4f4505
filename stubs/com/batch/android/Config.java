// Stand-in for the Batch push SDK's Config: holds the API key.
package com.batch.android;

public final class Config {

    final String apiKey;

    public Config(String apiKey) {
        this.apiKey = apiKey;
    }
}
