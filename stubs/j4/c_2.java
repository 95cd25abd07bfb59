// Stands in for transport-runtime's SchedulerConfig.ConfigValue (not served): delay, longest allowed
// delay and flags of one priority.
package j4;

import java.util.Set;

public class c_2 {
    public c_2(long delta, long maxAllowedDelay, Set flags) {
    }
}
