// Stands in for a library interface under the build's short name a3.s_2 (not exposed by any served
// library); app.core.Delegate implements it with d().
package a3;

public interface s_2 {
    void d();
}
