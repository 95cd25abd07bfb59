/*
 * Adds focus lookup to HostNodeProvider: findFocus asks the compat delegate for the focused node
 * of the given type and unwraps it into a platform node.
 */
package app.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

public class FocusNodeProvider extends HostNodeProvider {
    protected FocusNodeProvider(AccessibilityNodeProviderCompat delegate) {
        super(delegate);
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int focusType) {
        AccessibilityNodeInfoCompat node = delegate.findFocus(focusType);
        // When nothing has focus, the result is null and no node is unwrapped.
        if (node == null) return null;
        return node.unwrap();
    }
}
