// Stand-in for an internal webservice listener contract of the Batch push SDK, implemented by the
// vendored com/batch/android/o/a/a/a.java.
package com.batch.android.o.a;

import com.batch.android.FailReason;
import com.batch.android.k.a.b;

public interface a_2 {

    void a(b response);

    void a(FailReason reason);
}
