// Stand-in for the Batch push SDK's installation data kinds.
package com.batch.android.push;

public enum InstallationDataType {
    PUSH
}
