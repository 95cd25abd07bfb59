// Stands in for play-services-measurement's consent-character decoder (not served): e() maps one
// stored character to a consent status.
package j5;

public final class x1_2 {
    private x1_2() {
    }

    public static z1_2 e(char c) {
        switch (c) {
            case '+':
            case '1':
                return z1_2.GRANTED;
            case '0':
                return z1_2.DENIED;
            case '-':
                return z1_2.POLICY;
            default:
                return z1_2.UNINITIALIZED;
        }
    }
}
