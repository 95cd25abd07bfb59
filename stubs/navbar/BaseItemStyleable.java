// Stands in for one of Material's NavigationBarView listener interfaces (com.google.android.material.navigation,
// added after the served Material 1.1.0; which one the shrunk build kept is not known): nothing calls it.
package navbar;

public interface BaseItemStyleable {
}
