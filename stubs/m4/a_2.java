// Stands in for transport-runtime's Clock (com.google.android.datatransport.runtime.time.Clock, not
// served): the current time in ms.
package m4;

public interface a_2 {
    long a();
}
