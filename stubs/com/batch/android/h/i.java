// Stand-in for an internal scheduler of the Batch push SDK, called by the vendored
// com/batch/android/o/a/a/a.java with delays in milliseconds; it logs them.
package com.batch.android.h;

import com.batch.android.core.Logger;

public final class i {

    private static final i instance = new i();

    private i() {
    }

    public static i a() {
        return instance;
    }

    public void a(long delay) {
        Logger.internal("a: " + delay);
    }

    public void b(long delay) {
        Logger.internal("b: " + delay);
    }

    public void c(long delay) {
        Logger.internal("c: " + delay);
    }
}
