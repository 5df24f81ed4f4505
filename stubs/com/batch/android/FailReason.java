// Stand-in for the Batch push SDK's FailReason (a failure cause passed to the vendored webservice
// listener).
package com.batch.android;

public enum FailReason {
    NETWORK_ERROR
}
