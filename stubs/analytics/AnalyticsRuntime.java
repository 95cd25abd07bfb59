// Stands in for play-services-measurement's runtime object (not served): its utilities, service client and
// logger, each checked before use; CaseRunnable case 25 is its register-trigger runnable.
package analytics;

public class AnalyticsRuntime {
    public final AnalyticsUtils utils;
    public final ServiceClient serviceClient;
    public final AnalyticsLogger logger;

    public AnalyticsRuntime(AnalyticsUtils utils, ServiceClient serviceClient, AnalyticsLogger logger) {
        this.utils = utils;
        this.serviceClient = serviceClient;
        this.logger = logger;
    }

    public static void checkUtils(AnalyticsUtils utils) {
        check(utils);
    }

    public static void checkClient(ServiceClient client) {
        check(client);
    }

    public static void checkLogger(AnalyticsLogger logger) {
        check(logger);
    }

    private static void check(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
