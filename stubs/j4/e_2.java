// Stands in for transport-runtime's SchedulerConfig.Flag enum (not served).
package j4;

public enum e_2 {
    NETWORK_UNMETERED,
    DEVICE_IDLE,
    DEVICE_CHARGING
}
