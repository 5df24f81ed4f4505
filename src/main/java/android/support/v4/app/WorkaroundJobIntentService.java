package android.support.v4.app;

/**
 * JobIntentService that survives a job stopped by the system while its work is being taken:
 * JobParameters then throws SecurityException, and the work is treated as finished. It lives in
 * this package to reach the package-private dequeueWork().
 */
public abstract class WorkaroundJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        try {
            return super.dequeueWork();
        } catch (SecurityException e) {
            return null;
        }
    }
}
