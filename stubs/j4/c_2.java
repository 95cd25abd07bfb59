// Stands in for transport-runtime's SchedulerConfig.ConfigValue (not served): delay, longest allowed
// delay and flags of one priority.
package j4;

import java.util.Set;

public class c_2 {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public c_2(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
