// Stands in for transport-runtime's AutoValue_SchedulerConfig (not served): a clock and the config of
// each priority.
package j4;

import java.util.Map;

import m4.a_2;

public class b_2 {
    public b_2(a_2 clock, Map values) {
    }
}
