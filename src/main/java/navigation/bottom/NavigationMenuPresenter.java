/*
 * Adds no members to BasePresenter; it only names it here.
 */
package navigation.bottom;

import navbar.BasePresenter;

public interface NavigationMenuPresenter extends BasePresenter {
}
