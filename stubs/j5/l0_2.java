// Stands in for play-services-measurement's logger holder (not served): one logger per level
// (s..u errors, v..x warnings, y info, z debug, A verbose).
package j5;

import android.util.Log;

public class l0_2 {
    public final n0_2 s = new n0_2(Log.ERROR);
    public final n0_2 t = new n0_2(Log.ERROR);
    public final n0_2 u = new n0_2(Log.ERROR);
    public final n0_2 v = new n0_2(Log.WARN);
    public final n0_2 w = new n0_2(Log.WARN);
    public final n0_2 x = new n0_2(Log.WARN);
    public final n0_2 y = new n0_2(Log.INFO);
    public final n0_2 z = new n0_2(Log.DEBUG);
    public final n0_2 A = new n0_2(Log.VERBOSE);
}
