// Stands in for a play-services-measurement holder of the measurement object (not served).
package bridge;

public final class ServiceHolder {
    public final Object service;

    public ServiceHolder(Object service) {
        this.service = service;
    }
}
