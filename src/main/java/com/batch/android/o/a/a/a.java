/*
 * Turns a server response into a scheduling call on i.a(): OK does nothing, RESEND passes a
 * non-negative delay to a, RECHECK passes one to b, and BUMP passes a_4 to c. Any failure,
 * unlisted status or rejected BUMP passes a_3 to b.
 */
package com.batch.android.o.a.a;

import com.batch.android.FailReason;
import com.batch.android.h.i;
import com.batch.android.o.a.a_2;

public class a implements a_2 {

    /**
     * Delay of 15000 used both as the RECHECK default and as the failure fallback.
     */
    private static final long a_3 = 15000L;

    @Override
    public void a(com.batch.android.k.a.b response) {
        boolean success = false;
        Long delay = null;
        switch (response.a()) {
            case OK:
                success = true;
                break;

            case RESEND:
                success = true;
                delay = response.b_4;
                // A missing or negative RESEND delay becomes 0; for example -5 becomes 0.
                if (delay == null || delay < 0L) {
                    delay = 0L;
                }
                i.a().a(delay);
                break;

            case RECHECK:
                success = true;
                delay = response.b_4;
                // A RECHECK with no delay uses a_3, and a negative one is then clamped to 0.
                if (delay == null) {
                    delay = a_3;
                }
                if (delay < 0L) {
                    delay = 0L;
                }

                i.a().b(delay);
                break;

            case BUMP:
                success = true;

                // A BUMP whose a_4 is 0 or less counts as a failure, so it ends up on the default
                // a_3 path below.
                if (response.a_4 > 0L) {
                    i.a().c(response.a_4);
                } else {
                    success = false;
                }
                break;

            default:
                break;
        }

        // If failed, add a default delay
        if (!success) {
            i.a().b(a_3);
        }
    }

    @Override
    public void a(FailReason reason) {
        // Add default delay
        i.a().b(a_3);
    }
}
