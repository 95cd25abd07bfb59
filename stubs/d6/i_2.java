// Stands in for Dagger's Factory under the short name d6.i_2 (transport-runtime, not served): makes
// one value on request.
package d6;

public interface i_2 {
    Object get();
}
