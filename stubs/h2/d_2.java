// Stands in for work-runtime's Preference entity as the build's short name h2.d_2: a key and its long
// value.
package h2;

public class d_2 {
    public final String key;
    public final long value;

    public d_2(String key, long value) {
        this.key = key;
        this.value = value;
    }
}
