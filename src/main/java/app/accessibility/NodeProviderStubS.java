/*
 * Abstract subtype of NodeProviderBase that declares no members of its own.
 */
package app.accessibility;

import base.NodeProviderBase;

public abstract class NodeProviderStubS extends NodeProviderBase {
}
