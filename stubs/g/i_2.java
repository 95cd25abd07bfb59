// Stands in for a library class under the build's short name g.i_2 (not exposed by any served
// library); app.core.Delegate only takes it as a constructor argument and keeps none of it.
package g;

public class i_2 {
}
