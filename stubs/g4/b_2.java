// Stands in for a library interface under the build's short name g4.b_2 (not exposed by any served
// library); R8 dropped its methods from app.core.Delegate, so none are left.
package g4;

public interface b_2 {
}
