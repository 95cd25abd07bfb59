// Stands in for a library base class kept only inside the shrunk build (base.NodeProviderBase, no served class):
// app.accessibility's seven empty NodeProviderStub* classes extend it, and nothing else is known of it.
package base;

public abstract class NodeProviderBase {
}
