// Stand-in for the Batch push SDK's notification channels manager: keeps the channel id override.
package com.batch.android;

public final class BatchNotificationChannelsManager {

    private String channelIdOverride;

    BatchNotificationChannelsManager() {
    }

    public void setChannelIdOverride(String channelId) {
        this.channelIdOverride = channelId;
    }

    String getChannelId() {
        return channelIdOverride;
    }
}
