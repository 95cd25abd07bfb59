// Stands in for javax.inject.Provider under the short name p7.a_2 (transport-runtime's, not served).
package p7;

public interface a_2 {
    Object get();
}
