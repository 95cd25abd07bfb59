/*
 * Adds no members to BaseItemStyleable; it only names it here.
 */
package navigation.bottom;

import navbar.BaseItemStyleable;

public interface NavigationItemStyleable extends BaseItemStyleable {
}
