/*
 * Adapts a platform AccessibilityNodeProvider to a compat delegate: node creation and actions go
 * to the delegate, and compat nodes are unwrapped before they reach the platform.
 */
package app.accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

/**
 * Bridges the platform provider to an AccessibilityNodeProviderCompat delegate. The overrides are final, so subclasses
 * cannot replace the delegation.
 */
public abstract class HostNodeProvider extends AccessibilityNodeProvider {
    /**
     * Subclasses such as FocusNodeProvider also use this field for their own lookups.
     */
    public final AccessibilityNodeProviderCompat delegate;

    public HostNodeProvider(AccessibilityNodeProviderCompat delegate) {
        this.delegate = delegate;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        AccessibilityNodeInfoCompat node = delegate.createAccessibilityNodeInfo(virtualViewId);
        // A virtual view id the delegate does not know yields null, so null is never unwrapped.
        if (node == null) return null;
        return node.unwrap();
    }

    @Override
    public final List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(
            String text, int virtualViewId) {
        // Text search does not go to the delegate; callers always get null.
        return null;
    }

    @Override
    public final boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return delegate.performAction(virtualViewId, action, arguments);
    }
}
