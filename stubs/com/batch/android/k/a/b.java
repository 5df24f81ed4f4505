// Stand-in for an internal webservice response of the Batch push SDK, read by the vendored
// com/batch/android/o/a/a/a.java: a kind and two delays.
package com.batch.android.k.a;

public class b {

    public enum Kind {
        OK, RESEND, RECHECK, BUMP
    }

    private final Kind kind;
    public final Long b_4;
    public final long a_4;

    public b(Kind kind, Long b_4, long a_4) {
        this.kind = kind;
        this.b_4 = b_4;
        this.a_4 = a_4;
    }

    public Kind a() {
        return kind;
    }
}
