// Stands in for play-services-appset's client (not served) under the short name c5.i_2: b is the
// fallback client that is asked again after a retryable failure.
package c5;

import n5.j_2;

public class i_2 {
    public interface Fallback {
        j_2 a();
    }

    public final Fallback b;

    public i_2(Fallback fallback) {
        this.b = fallback;
    }
}
