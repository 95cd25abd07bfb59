// Stands in for play-services-measurement's consent status enum (not served).
package j5;

public enum z1_2 {
    UNINITIALIZED,
    POLICY,
    DENIED,
    GRANTED
}
