/*
 * Comparator whose file times come only from the given map, never from disk. A file missing from
 * the map counts as time 0, and equal times fall back to comparing file names.
 */
package sorting;

import java.io.File;
import java.util.Comparator;
import java.util.Map;

/**
 * Orders files by modification time read from a map filled beforehand, so that the times do not
 * change while sorting. Order 2 puts the oldest first (new stickers come last); any other order
 * puts the newest first.
 */
public final class ModifiedTimeComparator implements Comparator<File> {
    public final Map<File, Long> times;
    public final int order;

    public ModifiedTimeComparator(Map<File, Long> times, int order) {
        this.times = times;
        this.order = order;
    }

    @Override
    public int compare(File a, File b) {
        Long timeA = times.get(a);
        Long timeB = times.get(b);
        long left = timeA == null ? 0 : timeA;
        long right = timeB == null ? 0 : timeB;
        // E.g. times 100 and 200 give -1; order 2 returns -1 (older first), any other order
        // returns 1, so a file with no recorded time sorts first only under order 2.
        int result = Long.compare(left, right);
        if (result == 0) {
            result = a.getName().compareTo(b.getName());
        }
        return order == 2 ? result : -result;
    }
}
