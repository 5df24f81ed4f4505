package com.jaldevan.balthazar.android;

import org.robolectric.Shadows;

/**
 * The application Robolectric builds for the tests in place of BaseApplication (its "Test" name
 * rule). It starts without the singletons and bus subscribers of earlier tests. The advertising id service can't be bound here: declared unbindable, the Facebook SDK's
 * install report gives up instead of waiting forever on an AsyncTask pool thread (one per test,
 * until the pool is full and every AsyncTask of the app waits).
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        try {
            AppTestCase.clearSingletons();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Shadows.shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        super.onCreate();
    }
}
