// Stand-in for the Batch push SDK's push registration record.
package com.batch.android.registration;

public class Registration {

    public final String provider;
    public final String token;
    public final String senderId;

    public Registration(String provider, String token, String senderId) {
        this.provider = provider;
        this.token = token;
        this.senderId = senderId;
    }
}
