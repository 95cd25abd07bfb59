// Stands in for play-services-measurement's main measurement object (not served): here it only holds
// the loggers.
package j5;

import j0.j_2;

public class c1_2 implements j_2 {
    private final l0_2 loggers = new l0_2();

    @Override
    public l0_2 zzj() {
        return loggers;
    }
}
