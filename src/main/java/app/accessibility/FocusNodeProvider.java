package app.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public class FocusNodeProvider extends HostNodeProvider {
    protected FocusNodeProvider() {
        super(null);
    }

    /**
     * Returns the delegate's focused node of the given type, or null when it has none.
     */
    @Override
    public final AccessibilityNodeInfo findFocus(int focusType) {
        NodeInfoWrapper node = delegate.findFocusedNode(focusType);
        if (node == null) return null;
        return node.info;
    }
}
