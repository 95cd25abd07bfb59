// Stands in for play-services-base's ApiException (not served) under the short name s4.d_2: an
// exception that carries a status (m) with its status code (m.m).
package s4;

public class d_2 extends Exception {
    public static final class Status {
        public final int m;

        public Status(int code) {
            this.m = code;
        }
    }

    public final Status m;

    public d_2(int code) {
        super(code + ": API call failed");
        this.m = new Status(code);
    }
}
