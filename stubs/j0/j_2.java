// Stands in for a play-services-measurement interface (not served): zzj() is the logger holder.
package j0;

import j5.l0_2;

public interface j_2 {
    l0_2 zzj();
}
