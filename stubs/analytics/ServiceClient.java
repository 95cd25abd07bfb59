// Stands in for play-services-measurement's client side of the measurement service (not served): its
// configuration and its connection.
package analytics;

public class ServiceClient extends Worker {
    private final AnalyticsConfig config;
    private final RemoteService connection;
    public boolean triggersRegistered;

    public ServiceClient(AnalyticsConfig config, RemoteService connection) {
        this.config = config;
        this.connection = connection;
    }

    public AnalyticsConfig config() {
        return config;
    }

    public RemoteService connection() {
        return connection;
    }
}
